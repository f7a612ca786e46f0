package app.data.model;

import j.s;

/**
 * Access to the single row of playqueuestate_table.
 */
public interface PlayQueueStateDao {

    /**
     * Both getters resolve to null when the row with _id 1, or its value, is missing.
     */
    Object getCurrentPlaylistId(j.w.d<? super Integer> continuation);

    Object getNowPlayingSongId(j.w.d<? super Integer> continuation);

    n.a.u2.c<SongRecord> observeNowPlayingSong();

    Object setCurrentPlaylistId(int playlistId, j.w.d<? super s> continuation);

    Object setLastPlaylistSongId(int lastPlaylistSongId, j.w.d<? super s> continuation);

    Object setNowPlayingSongId(int nowPlayingSongId, j.w.d<? super s> continuation);
}
