/*
 * Tests that the song-added confirmation shows its message and dismisses itself once the main
 * looper's clock passes 600 ms. It also tests that this self-dismissal does not throw after the
 * activity has been stopped or destroyed.
 */
package app.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.drareria.consumer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class SongAddedDialogFragmentTest {

    @Test
    public void confirmationShowsAndGoesAwayByItself() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SongAddedDialogFragment dialog = new SongAddedDialogFragment();
        dialog.show(activity.getSupportFragmentManager(), "added");
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(activity.getString(R.string.song_added_to_playlist),
                ((TextView) dialog.requireView().findViewById(R.id.song_added_message)).getText().toString());

        // Advancing the looper 600 ms runs the pending dismissal; isAdded turning false shows the
        // fragment has left its manager.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void leavingTheScreenBeforeTheConfirmationGoesDoesNotCrash() {
        org.robolectric.android.controller.ActivityController<FragmentActivity> controller =
                Robolectric.buildActivity(FragmentActivity.class).setup();
        SongAddedDialogFragment dialog = new SongAddedDialogFragment();
        dialog.show(controller.get().getSupportFragmentManager(), "added");
        ShadowLooper.idleMainLooper();
        // Stopping the activity before the delay runs means the dismissal happens after state is
        // saved; the test checks that it still removes the fragment.
        controller.pause().stop();
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(dialog.isAdded());

        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        new SongAddedDialogFragment().show(controller.get().getSupportFragmentManager(), "added");
        ShadowLooper.idleMainLooper();
        // This second half asserts nothing: it passes if idling past the delay on a destroyed
        // activity throws nothing.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
