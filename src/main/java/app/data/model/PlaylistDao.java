package app.data.model;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Access to playlists stored in playlist_table together with their songs.
 */
public interface PlaylistDao {

    Object getPlaylistById(int playlistId, Continuation<? super PlaylistDb> continuation);

    /**
     * name is a LIKE pattern, so % and _ match as wildcards.
     */
    Flow<PlaylistWithSongs> observePlaylistsByName(String name);

    Flow<PlaylistWithSongs> observePlaylistById(int id);

    Flow<PlaylistWithSongs> observeInternalPlaylist(int internal);
}
