/*
 * Checks the share entry of the song menus. A ShareBundleImpl builder refuses to build while
 * shareString is unset. Once the string is set, ACTION_SHARE invoked with the built bundle
 * delivers exactly that text to the share callback after the main looper has run.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScopeKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuActionsTest {

    @Test
    public void shareEntryHandsTheTextToTheShareCallback() {
        List<String> shared = new ArrayList<>();
        SongMenus.ShareBundleImpl.Builder builder = new SongMenus.ShareBundleImpl.Builder();
        // The builder gets a main-thread scope; idleMainLooper after the action lets work
        // dispatched on that scope run before the list is checked.
        builder.scopeBuilder.coScope = CoroutineScopeKt.MainScope();
        builder.shareCallback = text -> {
            shared.add(text);
            return Unit.INSTANCE;
        };
        // a builder with a value missing is refused, naming the value
        try {
            builder.build();
            fail();
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("shareString"));
        }
        builder.setShareString("Listen to this");

        MenuActionHandler.ACTION_SHARE.invoke(builder.build());
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("Listen to this"), shared);
    }
}
