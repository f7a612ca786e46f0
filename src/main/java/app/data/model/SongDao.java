/*
 * Declares suspend reads and writes on song_table that maintain a play queue. Each takes a
 * Continuation and returns either its result or the suspension marker.
 */
package app.data.model;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SongDao {
  Object rollNextInQueue(final int position, Continuation<? super Integer> $completion);

  /**
   * For this method and the other Integer-returning update and delete methods, the result is the
   * number of rows changed.
   */
  Object shiftAllPositions(Continuation<? super Integer> $completion);

  Object shiftPositionsAfter(int songId, Continuation<? super Integer> $completion);

  Object moveToPlayNow(int songId, Continuation<? super Unit> $completion);

  /**
   * Runs as one multi-step operation inside a single transaction in the implementation.
   */
  Object movePlayNowAsNextInQueuePlaying(int playNowSongId, int targetPosition, Continuation<? super Unit> $completion);

  Object removeFromQueue(int songId, Continuation<? super Integer> $completion);

  Object removeSongsExcept(int playlistId, int songId, Continuation<? super Unit> $completion);

  Object getSongById(int id, Continuation<? super SongRecord> $completion);

  Object deleteUnqueuedSongs(Continuation<? super Integer> $completion);
}
