/*
 * Clears focus from the playlist name field when the keyboard's done action is pressed, without
 * consuming the event.
 */
package app.library;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.drareria.consumer.R;
import com.drareria.consumer.ui.library.EditablePlaylistFragment;

public final class PlaylistNameEditorActionListener implements TextView.OnEditorActionListener {
    public final EditablePlaylistFragment fragment$inlined;

    public PlaylistNameEditorActionListener(EditablePlaylistFragment editablePlaylistFragment) {
        this.fragment$inlined = editablePlaylistFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // 6 is the IME "done" action
        if (i == 6) {
            EditText editText = (EditText) this.fragment$inlined._$_findCachedViewById(R.id.edit_playlist_name);
            editText.clearFocus();
        }
        // Returning false leaves the action unconsumed, so the default handling for it still runs.
        return false;
    }
}
