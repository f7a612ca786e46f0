/*
 * Continuation-taking reads of the current playlist id and the now-playing song id, setters for
 * those two and for the last playlist song id, and a Flow of the now-playing SongRecord.
 */
package app.data.model;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;


/**
 * Access to the single row of playqueuestate_table.
 */
public interface PlayQueueStateDao {

    Object getCurrentPlaylistId(Continuation<? super Integer> continuation);

    Object getNowPlayingSongId(Continuation<? super Integer> continuation);

    Flow<SongRecord> observeNowPlayingSong();

    Object setCurrentPlaylistId(int playlistId, Continuation<? super Unit> continuation);

    Object setLastPlaylistSongId(int lastPlaylistSongId, Continuation<? super Unit> continuation);

    Object setNowPlayingSongId(int nowPlayingSongId, Continuation<? super Unit> continuation);
}
