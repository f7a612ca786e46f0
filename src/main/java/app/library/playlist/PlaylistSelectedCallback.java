/*
 * Declares one hook called with the playlist the user selected.
 */
package app.library.playlist;

import com.drareria.consumer.model.Playlists;

public interface PlaylistSelectedCallback {

    void onPlaylistSelected(Playlists playlist);

}
