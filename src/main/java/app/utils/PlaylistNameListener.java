package app.utils;

import app.library.CreatePlaylistDialog;

import j.z.c.Intrinsics;
import j.z.c.Ref;

import n.a.Dispatchers;
import n.a.Job;

import j.a.a.a.w0.m.o1.BuildersKt;

public final class PlaylistNameListener implements CreatePlaylistDialog.CreatePlaylistCallback {
    public final PlaylistSaveCallback saveCallback;

    @Override
    public void onCreatePlaylist(String playlistName) {
        Intrinsics.checkNotNullParameter(playlistName, "playlistName");
        Ref.LongRef longRef = new Ref.LongRef();
        longRef.value = 0;
        // Inserts on the IO dispatcher within the chooser's scope. The ref starts at 0 and
        // receives the new id.
        BuildersKt.launch(this.saveCallback.scope, Dispatchers.IO.plus(Job.INSTANCE), 0, new CreatePlaylistTask(this, longRef, playlistName, null), 2, null);
    }

    /**
     * Cancelling adds no songs.
     */
    @Override
    public void onCancel() {
    }

    public PlaylistNameListener(PlaylistSaveCallback playlistSaveCallback) {
        this.saveCallback = playlistSaveCallback;
    }
}
