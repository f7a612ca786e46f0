/*
 * Handles the create button of the playlist dialog. A blank or missing name does nothing and
 * leaves the dialog open. Otherwise the name goes to the dialog's callback and the dialog is
 * dismissed. When the name is still the suggested default, a shared-preferences counter is
 * advanced so the next dialog suggests the following number.
 */
package app.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.drareria.consumer.IrisApplication;
import com.drareria.consumer.R;

import java.util.Objects;

public final class CreateButtonClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        EditText name = (EditText) rootView.findViewById(R.id.playlist_name);
        Editable text = name.getText();
        // isBlank treats whitespace-only text as blank, so "   " is rejected like an empty field.
        boolean blank = text == null || kotlin.text.StringsKt.isBlank(text);
        if (!blank) {
            CreatePlaylistDialog.CreatePlaylistCallback callback = dialog.callback;
            name = (EditText) rootView.findViewById(R.id.playlist_name);
            // The callback runs before the counter is bumped and before dismiss.
            callback.onCreatePlaylist(name.getText().toString());
            name = (EditText) rootView.findViewById(R.id.playlist_name);
            // if playlist name has not been edited
            if (Objects.equals(name.getText().toString(), this.defaultName)) {
                SharedPreferences prefs = IrisApplication.Companion.getApplicationContext().getSharedPreferences("IRIS_PREFERENCES", Context.MODE_PRIVATE);
                // Example: a counter of 2 means the default was "New Playlist #3". Keeping that
                // name stores 3, so the next dialog offers "#4". An edited name leaves the counter
                // at 2.
                int newValue = prefs.getInt("PREF_LAST_PLAYLIST_NAME_COUNTER", 0) + 1;
                prefs = IrisApplication.Companion.getApplicationContext().getSharedPreferences("IRIS_PREFERENCES", Context.MODE_PRIVATE);
                prefs.edit().putInt("PREF_LAST_PLAYLIST_NAME_COUNTER", newValue).apply();
            }
            dialog.dismiss();
        }
    }

    public final View rootView;

    public final String defaultName;

    public final CreatePlaylistDialog dialog;

    public CreateButtonClickListener(View view, String defaultName, CreatePlaylistDialog dialog) {
        this.rootView = view;
        this.defaultName = defaultName;
        this.dialog = dialog;
    }
}
