/*
 * Reacts to the playlist chooser. A picked playlist id runs the add action once per held song, and
 * a request for a new playlist opens the name dialog, whose result comes back into
 * onPlaylistChosen through CreatePlaylistTask. It holds the scope, songs and host action given at
 * construction.
 */
package app.utils;

import android.content.Context;

import app.library.CreatePlaylistDialog;
import app.library.PlChooserDialogFragment;
import app.data.model.SongColumns;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import unnamed.SongMenus;

public final class PlaylistSaveCallback implements PlChooserDialogFragment.PlChooserCallback {
    public final CoroutineScope scope;
    public final PlaylistChooserAction host;
    public final List songs;

    @Override
    public void onPlaylistChosen(int playlistId) {
        for (SongColumns song : (List<SongColumns>) songs) {
            PlaylistChooserAction playlistChooserAction = host;
            Context context = playlistChooserAction.context;
            SongMenus.ContextSongActionBundleImpl.Builder playlistMenu = playlistChooserAction.playlistMenu;
            // The host's single builder is reused and overwritten for each song, so all four
            // fields must be set before each build.
            playlistMenu.context = context;
            playlistMenu.song = song;
            playlistMenu.index = playlistId;
            playlistMenu.addSongCallback = EmptyAction.INSTANCE;
            // The action at index 6 receives the built bundle. An empty song list runs it zero
            // times.
            SongMenus.MENU_ACTIONS[6].invoke(playlistMenu.build());
        }
    }

    @Override
    public final void onCreatePlaylistRequested() {
        new CreatePlaylistDialog(new PlaylistNameListener(this)).show(host.fragmentManager, "Create playlist dialog");
    }

    public PlaylistSaveCallback(PlaylistChooserAction playlistChooserAction, CoroutineScope shareContext, List list) {
        this.scope = shareContext;
        this.host = playlistChooserAction;
        this.songs = list;
    }
}
