/*
 * Forwards a click on a playlist row to the adapter's listener, passing the playlist captured when
 * this listener was built.
 */
package app.library.playlist;

import android.view.View;

import com.drareria.consumer.model.Playlists;

public final class PlaylistItemClickListener implements View.OnClickListener {
    public final PlaylistMenuAdapter handler;
    public final Playlists playlist;

    public PlaylistItemClickListener(PlaylistMenuAdapter handler, Playlists playlist) {
        this.handler = handler;
        this.playlist = playlist;
    }

    @Override
    public final void onClick(View v) {
        this.handler.listener.onPlaylistSelected(this.playlist);
    }

}
