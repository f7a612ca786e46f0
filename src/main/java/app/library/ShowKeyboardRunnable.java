/*
 * Opens the soft keyboard for the playlist name field of the editable playlist fragment. Wrapping
 * this in a Runnable lets the request be posted and run later.
 */
package app.library;

import android.widget.EditText;

import app.common.popup.AppUtils;

import com.drareria.consumer.R;
import com.drareria.consumer.ui.library.EditablePlaylistFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ShowKeyboardRunnable implements Runnable {
    public final EditablePlaylistFragment fragment$inlined;

    public ShowKeyboardRunnable(EditablePlaylistFragment editablePlaylistFragment) {
        this.fragment$inlined = editablePlaylistFragment;
    }

    public final void run() {
        EditText editText = (EditText) this.fragment$inlined._$_findCachedViewById(R.id.edit_playlist_name);
        // Throws if the field cannot be found, for example when the fragment's view is gone by the
        // time this runs.
        Intrinsics.checkExpressionValueIsNotNull(editText, "edit_playlist_name");
        AppUtils.showKeyboard(editText);
    }
}
