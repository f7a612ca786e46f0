/*
 * Implements the song DAO on Room. Each single-statement method runs one prebuilt SQL statement
 * inside its own transaction. The two multi-step queue operations instead hand this DAO to
 * AppUtils helpers inside a withTransaction block. Most statements work on the songs of the
 * playlist whose internal value is 11, treating pl_pos as queue order. Moved entries land at -1,
 * and negative positions are what deleteUnqueuedSongs removes. Each statement is built once and
 * shared; every use acquires it, binds, executes, then releases it for reuse.
 */
package app.data.model;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.common.popup.AppUtils;


import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class SongDaoImpl implements SongDao {
  // type to hold the database
  public final RoomDatabase database;

  public final SharedSQLiteStatement shiftAllStatement;

  public final SharedSQLiteStatement shiftAfterStatement;

  public final SharedSQLiteStatement deleteBeforeStatement;

  public final SharedSQLiteStatement deleteNegativeStatement;

  public final SharedSQLiteStatement deleteOtherStatement;

  public final SharedSQLiteStatement moveToPlayNowStatement;

  // constructor
  public SongDaoImpl(final RoomDatabase _database) {
    this.database = _database;
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    new AtomicBoolean(false);

    // Shifts the queue so its lowest non-negative position lands at -1. With positions 3, 4 and 5,
    // the CTE gives mv=4, so they become -1, 0 and 1. shuffled_pos drops by the same amount, and
    // rows already negative move further down. With no non-negative row the aggregate yields
    // NULLs, so the playlist match fails and nothing changes.
    this.shiftAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "WITH m(mv, plid) as (SELECT min(pl_pos)+1, pt._id FROM song_table st JOIN playlist_table pt ON st.playlist_id=pt._id WHERE pt.internal=11 AND st.pl_pos>=0) UPDATE song_table SET pl_pos=pl_pos-(SELECT mv FROM m), shuffled_pos=shuffled_pos-(SELECT mv FROM m) WHERE playlist_id=(SELECT plid FROM m)";
      }
    };

    // Shifts the queue so the given song lands at -1. With positions 0 to 4 and the song at 2,
    // mv=3, so they become -3, -2, -1, 0 and 1. If the song is not a non-negative entry of that
    // playlist, the CTE is empty and no row is updated.
    this.shiftAfterStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "WITH m(mv, plid) as (SELECT pl_pos+1, pt._id FROM song_table st JOIN playlist_table pt ON st.playlist_id=pt._id WHERE pt.internal=11 AND st.pl_pos>=0 AND st._id=? ) UPDATE song_table SET pl_pos=pl_pos-(SELECT mv FROM m), shuffled_pos=shuffled_pos-(SELECT mv FROM m) WHERE playlist_id=(SELECT plid FROM m)";
      }
    };

    // Deletes every row of the song's playlist positioned before it, negative ones included, and
    // keeps the song itself. With the song at 3, rows at 0, 1, 2 and any below 0 are removed. An
    // unknown song deletes nothing.
    this.deleteBeforeStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "WITH m(mv, plid) as (SELECT pl_pos, pt._id FROM song_table st JOIN playlist_table pt ON st.playlist_id=pt._id WHERE pt.internal=11 AND st.pl_pos>=0 AND st._id=? ) DELETE FROM song_table WHERE playlist_id=(SELECT plid FROM m) AND pl_pos<(SELECT mv FROM m)";
      }
    };

    // Removes negative-position rows from every playlist, not only the internal one.
    this.deleteNegativeStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE from song_table WHERE pl_pos<0";
      }
    };

    new AtomicBoolean(false);
    this.deleteOtherStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM song_table WHERE playlist_id=? and _id!=?";
      }
    };

    // Moves one row into the internal playlist at position -1, whatever playlist it was in before.
    // If no playlist has internal=11, the subquery yields NULL for playlist_id.
    this.moveToPlayNowStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "UPDATE song_table SET pl_pos=-1, playlist_id=(SELECT _id FROM playlist_table WHERE internal=11) WHERE _id=?";
      }
    };
  }

  @Override
  public Object shiftAllPositions(Continuation<? super Integer> $completion) {
    // true asks Room to run the callable on its transaction executor. The explicit begin and end
    // below still wrap the single statement.
    return CoroutinesRoom.execute(database, true,  new Callable() {
      @Override
      public Object call() {
        final SupportSQLiteStatement statement = shiftAllStatement.acquire();
        // setTransactionSuccessful is only reached after the update succeeds, so a throw ends the
        // transaction as a rollback.
        database.beginTransaction();

        int count;
        Integer result;
        try {
          count = statement.executeUpdateDelete();
          database.setTransactionSuccessful();
          result = count;
        } catch (Throwable error) {
          database.endTransaction();
          shiftAllStatement.release(statement);
          throw error;
        }

        // The catch block has already done this cleanup on failure, so ending the transaction and
        // releasing the statement each happen exactly once per call.
        database.endTransaction();
        SharedSQLiteStatement sharedStatement = shiftAllStatement;
        sharedStatement.release(statement);

        return result;
      }
    }, $completion);
  }

  @Override
  public Object removeSongsExcept(int playlistId, int songId, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement statement = deleteOtherStatement.acquire();
        // Ids are widened to long for bindLong: parameter 1 is playlist_id and parameter 2 is the
        // _id to keep.
        long argument = playlistId;
        statement.bindLong(1, argument);
        argument = songId;
        statement.bindLong(2, argument);
        database.beginTransaction();

        Unit result;
        try {
          statement.executeUpdateDelete();
          database.setTransactionSuccessful();
          result = Unit.INSTANCE;
        } finally {
          // finally ends the transaction and releases the shared statement on both success and
          // failure.
          database.endTransaction();
          SharedSQLiteStatement sharedStatement = deleteOtherStatement;
          sharedStatement.release(statement);

        }

        return result;
      }
    }, $completion);
  }

  @Override
  public Object rollNextInQueue(final int songId, Continuation<? super Integer> $completion) {
    // withTransaction keeps one transaction open across the helper's suspension points, so its
    // work through this DAO commits or rolls back together. Whatever the helper returns becomes
    // this call's result.
    return RoomDatabaseKt.withTransaction(database, new Function1() {
      @Override
      public Object invoke(Object continuation) {
        return AppUtils.rollNextInQueue(SongDaoImpl.this, songId, (Continuation) continuation);
      }
    }, $completion);
  }

  @Override
  public Object shiftPositionsAfter(int songId, Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable() {
      @Override
      public Object call() {
        final SupportSQLiteStatement statement = shiftAfterStatement.acquire();
        // The returned count covers every row of the playlist that moved, not only the rows after
        // the song.
        long argument = songId;
        statement.bindLong(1, argument);
        database.beginTransaction();

        int count;
        Integer result;
        try {
          count = statement.executeUpdateDelete();
          database.setTransactionSuccessful();
          result = count;
        } finally {
          database.endTransaction();
          SharedSQLiteStatement sharedStatement = shiftAfterStatement;
          sharedStatement.release(statement);

        }

        return result;
      }
    }, $completion);
  }

  @Override
  public Object deleteUnqueuedSongs(Continuation<? super Integer> $completion) {
    // Same cleanup shape as shiftAllPositions; the count is the number of negative-position rows
    // deleted across all playlists.
    return CoroutinesRoom.execute(database, true, new Callable() {
      @Override
      public Object call() {
        final SupportSQLiteStatement statement = deleteNegativeStatement.acquire();
        database.beginTransaction();

        int count;
        Integer result;
        try {
          count = statement.executeUpdateDelete();
          database.setTransactionSuccessful();
          result = count;
        } catch (Throwable error) {
          database.endTransaction();
          deleteNegativeStatement.release(statement);
          throw error;
        }

        database.endTransaction();
        SharedSQLiteStatement sharedStatement = deleteNegativeStatement;
        sharedStatement.release(statement);

        return result;
      }
    }, $completion);
  }

  @Override
  public Object getSongById(int id, Continuation<? super SongRecord> $completion) {
    // The query is acquired and bound outside the callable and released in its finally, so each
    // call builds a fresh one that must not be used after the callable runs.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM song_table where _id =?", 1);
    query.bindLong(1, id);
    return CoroutinesRoom.execute(database, false, new Callable() {
      @Override
      public Object call() {
        Cursor cursor = DBUtil.query(database, query, false, null);

        SongRecord song;
        try {
          // Each lookup throws if its column is missing, before any row is read.
          int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
          int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
          int playlistIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playlist_id");
          int plPosIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pl_pos");
          int shuffledPosIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shuffled_pos");
          int songIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "song_id");
          int artistIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artist");
          int albumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album");
          int albumIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_id");
          int albumArtUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_art_uri");
          int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
          int trackIndex = CursorUtil.getColumnIndexOrThrow(cursor, "track");
          int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
          int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
          // Only the first row is read; when no row matches, the result is null rather than an
          // error.
          if (cursor.moveToFirst()) {
            int rowId = cursor.getInt(idIndex);
            int source = cursor.getInt(sourceIndex);
            int playlistId = cursor.getInt(playlistIdIndex);
            int plPos = cursor.getInt(plPosIndex);
            int shuffledPos = cursor.getInt(shuffledPosIndex);
            String songId = cursor.getString(songIdIndex);
            String artist = cursor.getString(artistIndex);
            String album = cursor.getString(albumIndex);
            String albumId = cursor.getString(albumIdIndex);
            String albumArtUri = cursor.getString(albumArtUriIndex);
            String title = cursor.getString(titleIndex);
            String track = cursor.getString(trackIndex);
            String duration = cursor.getString(durationIndex);
            String data = cursor.getString(dataIndex);
            song = new SongRecord(rowId, source, playlistId, plPos, shuffledPos, songId, artist, album, albumId, albumArtUri, title, track, duration, data);
          } else {
            song = null;
          }
        } finally {
          // The cursor is closed and the pooled query released whether mapping succeeds or throws.
          cursor.close();
          query.release();
        }

        return song;
      }
    }, $completion);
  }

  @Override
  public Object movePlayNowAsNextInQueuePlaying(int playNowSongId, int targetPosition, Continuation<? super Unit> $completion) {
    // Uses the same transaction wrapper as rollNextInQueue, passing both ids to the helper so all
    // of its steps commit together.
    return RoomDatabaseKt.withTransaction(database, new Function1() {
      @Override
      public Object invoke(Object continuation) {
        return AppUtils.movePlayNowAsNextInQueuePlaying(SongDaoImpl.this, playNowSongId, targetPosition, (Continuation) continuation);
      }
    }, $completion);
  }

  @Override
  public Object moveToPlayNow(int songId, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement statement = moveToPlayNowStatement.acquire();
        long argument = songId;
        statement.bindLong(1, argument);
        database.beginTransaction();

        Unit result;
        try {
          // The row count is discarded, so a song id that matches no row still completes with
          // Unit.
          statement.executeUpdateDelete();
          database.setTransactionSuccessful();
          result = Unit.INSTANCE;
        } finally {
          database.endTransaction();
          SharedSQLiteStatement sharedStatement = moveToPlayNowStatement;
          sharedStatement.release(statement);

        }

        return result;
      }
    }, $completion);
  }

  @Override
  public Object removeFromQueue(int songId, Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable() {
      @Override
      public Object call() {
        // The row for songId itself is kept; the count is the number of rows ahead of it that were
        // removed.
        final SupportSQLiteStatement statement = deleteBeforeStatement.acquire();
        long argument = songId;
        statement.bindLong(1, argument);
        database.beginTransaction();

        int count;
        Integer result;
        try {
          count = statement.executeUpdateDelete();
          database.setTransactionSuccessful();
          result = count;
        } finally {
          database.endTransaction();
          SharedSQLiteStatement sharedStatement = deleteBeforeStatement;
          sharedStatement.release(statement);

        }

        return result;
      }
    }, $completion);
  }
}
