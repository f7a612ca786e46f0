/*
 * Copies each edit of the playlist name into the name LiveData of the fragment's editable playlist
 * view model, so the model always holds the field's current text.
 */
package app.library;

import android.text.Editable;
import android.text.TextWatcher;

import com.drareria.consumer.ui.library.EditablePlaylistFragment;

public final class PlaylistNameTextWatcher implements TextWatcher {
    public final EditablePlaylistFragment fragment$inlined;

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public PlaylistNameTextWatcher(EditablePlaylistFragment editablePlaylistFragment) {
        this.fragment$inlined = editablePlaylistFragment;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Null text is ignored. Otherwise setValue is used, which must run on the main thread,
        // where text callbacks are delivered.
        if (charSequence != null) {
            EditablePlaylistFragment.access$getEditablePlaylistViewModel(this.fragment$inlined).getNameUpdater().nameLiveData.setValue(charSequence.toString());
        }
    }
}
