/*
 * Shows CreatePlaylistDialog in a fresh FragmentActivity, drives its name field and create button,
 * and records each name the callback receives. One test checks that a blank name disables creation
 * while a typed name is passed on. The other checks that keeping the suggested name advances a
 * counter in IRIS_PREFERENCES, so the next dialog suggests the following number.
 */
package app.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.drareria.consumer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CreatePlaylistDialogTest {

    /**
     * Names passed to onCreatePlaylist, shared across every show() call within one test.
     */
    private final List<String> created = new ArrayList<>();

    private View show() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CreatePlaylistDialog dialog = new CreatePlaylistDialog(new CreatePlaylistDialog.CreatePlaylistCallback() {
            @Override
            public void onCreatePlaylist(String name) {
                created.add(name);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "create");
        // Idling runs the pending fragment transaction, so the view exists before requireView.
        ShadowLooper.idleMainLooper();
        return dialog.requireView();
    }

    @Test
    public void emptyNameIsRefusedAndATypedNameIsCreated() {
        View view = show();
        EditText name = view.findViewById(R.id.playlist_name);
        Button create = view.findViewById(R.id.btn_create);

        // Spaces alone count as empty: the button is disabled, and clicking it anyway creates
        // nothing.
        name.setText("   ");
        assertFalse(create.isEnabled());
        create.performClick();
        assertTrue(created.isEmpty());

        name.setText("Road trip");
        assertTrue(create.isEnabled());
        create.performClick();
        assertEquals(List.of("Road trip"), created);
    }

    @Test
    public void keepingTheSuggestedNameMovesTheCounterOn() {
        View view = show();
        EditText name = view.findViewById(R.id.playlist_name);
        assertEquals("New Playlist #1", name.getText().toString());
        ((Button) view.findViewById(R.id.btn_create)).performClick();
        assertEquals(List.of("New Playlist #1"), created);
        // After keeping "New Playlist #1" the stored counter is 1, so a second dialog from another
        // show() suggests #2.
        assertEquals(1, view.getContext().getSharedPreferences("IRIS_PREFERENCES", Context.MODE_PRIVATE)
                .getInt("PREF_LAST_PLAYLIST_NAME_COUNTER", 0));
        assertEquals("New Playlist #2", ((EditText) show().findViewById(R.id.playlist_name)).getText().toString());
    }
}
