/*
 * Reads and writes the play-queue state kept in playqueuestate_table: the current playlist id, the
 * last playlist song id and the now-playing song id. Each setter binds one int into a reusable
 * UPDATE statement and runs it in a transaction through CoroutinesRoom.execute, which suspends the
 * caller and completes with Unit. The two id getters read only the row with _id=1 and complete
 * with null when that row or its value is absent. observeNowPlayingSong joins that same row to
 * song_table and emits a fresh SongRecord each time either table changes.
 */
package app.playlist.db;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.model.SongRecord;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Every method that takes a Continuation returns the Object produced by CoroutinesRoom.execute,
 * which is how a Kotlin suspend function looks from Java.
 */
public final class PlayQueueStateDaoImpl implements SongDao {
    /**
     * Shared by every statement and query in this class; the three statements below are compiled
     * against it.
     */
    public final RoomDatabase database;

    /**
     * Compiled once and reused. Each use pairs acquire with release in a finally block, so the
     * single compiled statement is handed back even when the update throws.
     */
    public final SharedSQLiteStatement currentPlaylistStatement;

    public final SharedSQLiteStatement lastPlaylistSongStatement;

    public final SharedSQLiteStatement nowPlayingStatement;

    public PlayQueueStateDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.currentPlaylistStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so this writes current_playlist_id on every row of the
                // table, while the getters read only the row with _id=1.
                final String _query = "UPDATE playqueuestate_table SET current_playlist_id=?";
                return _query;
            }
        };
        this.lastPlaylistSongStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // This is the same unconditional update as the one above, applied to
                // last_playlist_song_id.
                final String _query = "UPDATE playqueuestate_table SET last_playlist_song_id=?";
                return _query;
            }
        };
        this.nowPlayingStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE playqueuestate_table SET nowplaying_song_id=?";
                return _query;
            }
        };
    }

    @Override
    public Object getCurrentPlaylistId(final Continuation<? super Integer> continuation) {
        // A missing row with _id=1 is not an error; the callable below turns it into null.
        final String _sql = "SELECT current_playlist_id FROM playqueuestate_table WHERE _id=1";
        // Released in the finally of call(), because execute runs this callable exactly once.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // false means this is a plain read with no transaction around it.
        return CoroutinesRoom.execute(database, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    // A row _id=1 with current_playlist_id 7 yields 7. A NULL value and an absent
                    // row both yield null, so a caller cannot tell those two cases apart.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object setLastPlaylistSongId(final int songId, final Continuation<? super Unit> continuation) {
        // true asks execute to run inside a transaction; the explicit beginTransaction below nests
        // inside that one.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = lastPlaylistSongStatement.acquire();
                long _tmp;
                // The int is widened to long because SupportSQLiteStatement binds integers only
                // through bindLong.
                _tmp = songId;
                _stmt.bindLong(1, _tmp);
                // The value is bound before the transaction opens; only the execution needs to be
                // inside it.
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction commits only if setTransactionSuccessful was reached, so an
                    // exception from the update rolls it back. The statement is released in either
                    // case.
                    database.endTransaction();
                    lastPlaylistSongStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Flow<SongRecord> observeNowPlayingSong() {
        // st.* returns only song columns, so the _id read below is the song's id. No row means
        // either there is no queue row with _id=1 or the now-playing id matches no song.
        final String _sql = "SELECT st.* FROM song_table st JOIN playqueuestate_table pqst ON pqst.nowplaying_song_id=st._id  WHERE pqst._id=1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table list tells Room which invalidations re-run the query: a change to either
        // song_table or playqueuestate_table emits a new value.
        return CoroutinesRoom.createFlow(database, false, new String[] {"song_table","playqueuestate_table"}, new Callable<SongRecord>() {
            @Override
            public SongRecord call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // The OrThrow lookups make a missing column fail at read time instead of
                    // silently yielding default values.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
                    final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_id");
                    final int _cursorIndexOfPlPos = CursorUtil.getColumnIndexOrThrow(_cursor, "pl_pos");
                    final int _cursorIndexOfShuffledPos = CursorUtil.getColumnIndexOrThrow(_cursor, "shuffled_pos");
                    final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
                    final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
                    final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
                    final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
                    final int _cursorIndexOfAlbumArtUri = CursorUtil.getColumnIndexOrThrow(_cursor, "album_art_uri");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "track");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
                    final SongRecord _result;
                    // Only the first row is read; any further rows are ignored.
                    if(_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpSource;
                        _tmpSource = _cursor.getInt(_cursorIndexOfSource);
                        final int _tmpPlaylistId;
                        _tmpPlaylistId = _cursor.getInt(_cursorIndexOfPlaylistId);
                        final int _tmpPlPos;
                        _tmpPlPos = _cursor.getInt(_cursorIndexOfPlPos);
                        final int _tmpShuffledPos;
                        _tmpShuffledPos = _cursor.getInt(_cursorIndexOfShuffledPos);
                        final String _tmpSongId;
                        _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
                        final String _tmpArtist;
                        _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
                        final String _tmpAlbum;
                        _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
                        final String _tmpAlbumId;
                        _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
                        final String _tmpAlbumArtUri;
                        _tmpAlbumArtUri = _cursor.getString(_cursorIndexOfAlbumArtUri);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpTrack;
                        _tmpTrack = _cursor.getString(_cursorIndexOfTrack);
                        final String _tmpDuration;
                        _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
                        final String _tmpData;
                        _tmpData = _cursor.getString(_cursorIndexOfData);
                        _result = new SongRecord(_tmpId,_tmpSource,_tmpPlaylistId,_tmpPlPos,_tmpShuffledPos,_tmpSongId,_tmpArtist,_tmpAlbum,_tmpAlbumId,_tmpAlbumArtUri,_tmpTitle,_tmpTrack,_tmpDuration,_tmpData);
                    } else {
                        // Emitted as null when the join finds nothing, for example when the
                        // now-playing id is NULL.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The flow calls call() again on every invalidation, so the bound query must live as
            // long as this callable. It is therefore released only when the callable is
            // garbage-collected, not in the finally above.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Object getNowPlayingSongId(final Continuation<? super Integer> continuation) {
        // This follows the same null rules as getCurrentPlaylistId: a NULL column or an absent
        // _id=1 row both complete with null.
        final String _sql = "SELECT nowplaying_song_id FROM playqueuestate_table WHERE _id=1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.execute(database, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object setCurrentPlaylistId(final int playlistId, final Continuation<? super Unit> continuation) {
        // This is the same write pattern as setLastPlaylistSongId, with the unconditional update
        // of current_playlist_id.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = currentPlaylistStatement.acquire();
                long _tmp;
                _tmp = playlistId;
                _stmt.bindLong(1, _tmp);
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    currentPlaylistStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object setNowPlayingSongId(final int songId, final Continuation<? super Unit> continuation) {
        // This is the same write pattern again; it sets nowplaying_song_id on every row, which
        // re-triggers observeNowPlayingSong.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = nowPlayingStatement.acquire();
                long _tmp;
                _tmp = songId;
                _stmt.bindLong(1, _tmp);
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    nowPlayingStatement.release(_stmt);
                }
            }
        }, continuation);
    }
}
