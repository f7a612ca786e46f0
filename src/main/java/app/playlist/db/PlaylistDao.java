package app.playlist.db;

import app.data.model.PlaylistDb;

/**
 * This has the same simple name as its parent, so the parent is named by its full package.
 */
public interface PlaylistDao extends app.data.model.PlaylistDao {

    /** Sets the playlist's shuffled flag. */
    void setPlaylistShuffle(int playlistId, boolean shuffled);

    /** The playlist the play queue is on, updated as the queue state or the playlists change. */
    androidx.lifecycle.LiveData<PlaylistDb> observeCurrentPlaylist();
}
