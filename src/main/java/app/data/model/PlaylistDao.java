package app.data.model;

/**
 * Access to playlists stored in playlist_table together with their songs.
 */
public interface PlaylistDao {

    Object getPlaylistById(int playlistId, j.w.d<? super PlaylistDb> continuation);

    /**
     * name is a LIKE pattern, so % and _ match as wildcards.
     */
    n.a.u2.c<PlaylistWithSongs> observePlaylistsByName(String name);

    n.a.u2.c<PlaylistWithSongs> observePlaylistById(int id);

    n.a.u2.c<PlaylistWithSongs> observeInternalPlaylist(int internal);
}
