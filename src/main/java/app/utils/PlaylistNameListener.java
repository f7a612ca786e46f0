/*
 * Receives the name typed into the create-playlist dialog and launches CreatePlaylistTask to store
 * it. Cancelling the dialog does nothing.
 */
package app.utils;

import app.library.CreatePlaylistDialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.NonCancellable;

import kotlinx.coroutines.BuildersKt;

public final class PlaylistNameListener implements CreatePlaylistDialog.CreatePlaylistCallback {
    public final PlaylistSaveCallback saveCallback;

    @Override
    public void onCreatePlaylist(String playlistName) {
        Intrinsics.checkNotNullParameter(playlistName, "playlistName");
        Ref.LongRef longRef = new Ref.LongRef();
        longRef.element = 0;
        // NonCancellable replaces the scope's Job, so the insert and the following song adding are
        // not cancelled when that scope ends. The IO dispatcher keeps the database work off the
        // main thread.
        BuildersKt.launch(this.saveCallback.scope, Dispatchers.getIO().plus(NonCancellable.INSTANCE), kotlinx.coroutines.CoroutineStart.DEFAULT, new CreatePlaylistTask(this, longRef, playlistName, null));
    }

    @Override
    public void onCancel() {
    }

    public PlaylistNameListener(PlaylistSaveCallback playlistSaveCallback) {
        this.saveCallback = playlistSaveCallback;
    }
}
