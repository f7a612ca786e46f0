/*
 * Implements the play-queue state access with three reusable UPDATE statements and three SELECT
 * queries. Each setter binds its int into its UPDATE, runs it between database.c() and
 * database.f(), and clears that statement's flag afterwards. Each getter builds a fresh query,
 * reads one column of the row with _id 1, and passes the statement to x() when done.
 * observeNowPlayingSong joins song_table to that state row and produces a SongRecord or null,
 * through a callable that keeps its query until it is finalized.
 */
package app.data.model;

import android.database.Cursor;

import f0.x.s;
import f0.x.v;

import java.util.concurrent.Callable;

public final class PlayQueueStateDaoImpl implements PlayQueueStateDao {
    public final f0.x.k database;
    /**
     * Each field is created once per DAO in the constructor, and every call of the matching setter
     * uses that same object.
     */
    public final v currentPlaylistIdUpdate;
    public final v lastPlaylistSongIdUpdate;
    public final v nowPlayingSongIdUpdate;

    public PlayQueueStateDaoImpl(f0.x.k database) {
        this.database = database;
        currentPlaylistIdUpdate = new v(database) {
            @Override
            public String c() {
                // There is no WHERE clause: the single ? is the new value, and the statement
                // writes that column in every row of playqueuestate_table.
                return "UPDATE playqueuestate_table SET current_playlist_id=?";
            }
        };
        lastPlaylistSongIdUpdate = new v(database) {
            @Override
            public String c() {
                return "UPDATE playqueuestate_table SET last_playlist_song_id=?";
            }
        };
        nowPlayingSongIdUpdate = new v(database) {
            @Override
            public String c() {
                return "UPDATE playqueuestate_table SET nowplaying_song_id=?";
            }
        };
    }

    @Override
    public Object setCurrentPlaylistId(final int playlistId, j.w.d<? super j.s> continuation) {
        return f0.x.c.b(database, true, new Callable() {
            @Override
            public Object call() {
                f0.z.a.f.f _stmt = currentPlaylistIdUpdate.a();
                // The value is bound at index 1, the only placeholder; the int widens to long
                // without loss.
                _stmt.j.bindLong(1, playlistId);
                database.c();
                try {
                    _stmt.b();
                    // database.k() comes after the statement runs and before the return, so it is
                    // skipped when _stmt.b() throws, while database.f() in the finally runs on
                    // both paths.
                    database.k();
                    return j.s.a;
                } finally {
                    database.f();
                    // release the shared statement
                    if (_stmt == currentPlaylistIdUpdate.c) {
                        // The flag is cleared only when _stmt is the same object held in field c;
                        // any other statement returned by a() leaves it as it was.
                        currentPlaylistIdUpdate.a.set(false);
                    }
                }
            }
        }, continuation);
    }

    /**
     * Same sequence as setCurrentPlaylistId, writing last_playlist_song_id.
     */
    @Override
    public Object setLastPlaylistSongId(final int lastPlaylistSongId, j.w.d<? super j.s> continuation) {
        return f0.x.c.b(database, true, new Callable() {
            @Override
            public Object call() {
                f0.z.a.f.f _stmt = lastPlaylistSongIdUpdate.a();
                _stmt.j.bindLong(1, lastPlaylistSongId);
                database.c();
                try {
                    _stmt.b();
                    database.k();
                    return j.s.a;
                } finally {
                    database.f();
                    // release the shared statement
                    if (_stmt == lastPlaylistSongIdUpdate.c) {
                        lastPlaylistSongIdUpdate.a.set(false);
                    }
                }
            }
        }, continuation);
    }

    /**
     * Same sequence as setCurrentPlaylistId, writing nowplaying_song_id.
     */
    @Override
    public Object setNowPlayingSongId(final int nowPlayingSongId, j.w.d<? super j.s> continuation) {
        return f0.x.c.b(database, true, new Callable() {
            @Override
            public Object call() {
                f0.z.a.f.f _stmt = nowPlayingSongIdUpdate.a();
                _stmt.j.bindLong(1, nowPlayingSongId);
                database.c();
                try {
                    _stmt.b();
                    database.k();
                    return j.s.a;
                } finally {
                    database.f();
                    // release the shared statement
                    if (_stmt == nowPlayingSongIdUpdate.c) {
                        nowPlayingSongIdUpdate.a.set(false);
                    }
                }
            }
        }, continuation);
    }

    @Override
    public Object getCurrentPlaylistId(j.w.d<? super Integer> continuation) {
        // The argument count is zero because the row id 1 is written into the SQL, so nothing
        // needs binding.
        final s _statement = s.c("SELECT current_playlist_id FROM playqueuestate_table WHERE _id=1", 0);
        return f0.x.c.b(database, false, new Callable() {
            @Override
            public Object call() {
                Cursor _cursor = f0.x.a0.b_2.b(database, _statement, false, null);
                try {
                    // Returns null when no row has _id 1 or when the column is NULL, and the int
                    // otherwise, so a stored 7 gives Integer 7. isNull is checked before getInt so
                    // a NULL column is never read as a number.
                    return _cursor.moveToFirst() && !_cursor.isNull(0) ? Integer.valueOf(_cursor.getInt(0)) : null;
                } finally {
                    _cursor.close();
                    // The cursor is closed and the statement passed to x() on every path,
                    // including when reading throws.
                    _statement.x();
                }
            }
        }, continuation);
    }

    @Override
    public Object getNowPlayingSongId(j.w.d<? super Integer> continuation) {
        // Same shape as getCurrentPlaylistId, reading nowplaying_song_id instead.
        final s _statement = s.c("SELECT nowplaying_song_id FROM playqueuestate_table WHERE _id=1", 0);
        return f0.x.c.b(database, false, new Callable() {
            @Override
            public Object call() {
                Cursor _cursor = f0.x.a0.b_2.b(database, _statement, false, null);
                try {
                    return _cursor.moveToFirst() && !_cursor.isNull(0) ? Integer.valueOf(_cursor.getInt(0)) : null;
                } finally {
                    _cursor.close();
                    _statement.x();
                }
            }
        }, continuation);
    }

    @Override
    public n.a.u2.c<SongRecord> observeNowPlayingSong() {
        // Joins the state row with _id 1 to the song whose _id equals its nowplaying_song_id; if
        // that id matches no song, or the state row is absent, no row comes back.
        final s _statement = s.c("SELECT st.* FROM song_table st JOIN playqueuestate_table pqst ON pqst.nowplaying_song_id=st._id  WHERE pqst._id=1",
                0);
        // The table array names the two tables the join reads; keep it in step with the tables
        // named in the SQL.
        return f0.x.c.a(database, false, new String[]{"song_table", "playqueuestate_table"}, new Callable() {
            @Override
            public Object call() {
                Cursor _cursor = f0.x.a0.b_2.b(database, _statement, false, null);
                SongRecord _result;
                try {
                    int _cursorIndexOfId = f0.m.a.l(_cursor, "_id");
                    int _cursorIndexOfSource = f0.m.a.l(_cursor, "source");
                    int _cursorIndexOfPlaylistId = f0.m.a.l(_cursor, "playlist_id");
                    int _cursorIndexOfPlPos = f0.m.a.l(_cursor, "pl_pos");
                    int _cursorIndexOfShuffledPos = f0.m.a.l(_cursor, "shuffled_pos");
                    int _cursorIndexOfSongId = f0.m.a.l(_cursor, "song_id");
                    int _cursorIndexOfArtist = f0.m.a.l(_cursor, "artist");
                    int _cursorIndexOfAlbum = f0.m.a.l(_cursor, "album");
                    int _cursorIndexOfAlbumId = f0.m.a.l(_cursor, "album_id");
                    int _cursorIndexOfAlbumArtUri = f0.m.a.l(_cursor, "album_art_uri");
                    int _cursorIndexOfTitle = f0.m.a.l(_cursor, "title");
                    int _cursorIndexOfTrack = f0.m.a.l(_cursor, "track");
                    int _cursorIndexOfDuration = f0.m.a.l(_cursor, "duration");
                    int _cursorIndexOfData = f0.m.a.l(_cursor, "data");
                    // Only the first row is read, and an empty result makes moveToFirst false,
                    // which yields null.
                    if (_cursor.moveToFirst()) {
                        int _tmpId = _cursor.getInt(_cursorIndexOfId);
                        int _tmpSource = _cursor.getInt(_cursorIndexOfSource);
                        int _tmpPlaylistId = _cursor.getInt(_cursorIndexOfPlaylistId);
                        int _tmpPlPos = _cursor.getInt(_cursorIndexOfPlPos);
                        int _tmpShuffledPos = _cursor.getInt(_cursorIndexOfShuffledPos);
                        String _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
                        String _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
                        String _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
                        String _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
                        String _tmpAlbumArtUri = _cursor.getString(_cursorIndexOfAlbumArtUri);
                        String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        String _tmpTrack = _cursor.getString(_cursorIndexOfTrack);
                        String _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
                        String _tmpData = _cursor.getString(_cursorIndexOfData);
                        // Five int columns come first, then nine text columns; this order must
                        // match the SongRecord constructor's parameter order.
                        _result = new SongRecord(_tmpId, _tmpSource, _tmpPlaylistId, _tmpPlPos, _tmpShuffledPos,
                                _tmpSongId, _tmpArtist, _tmpAlbum, _tmpAlbumId, _tmpAlbumArtUri, _tmpTitle, _tmpTrack,
                                _tmpDuration, _tmpData);
                    } else {
                        _result = null;
                    }
                } finally {
                    _cursor.close();
                }
                return _result;
            }

            @Override
            public void finalize() {
                // Unlike the one-shot getters, call() never passes _statement to x(); that happens
                // only here, when the callable is finalized, so the statement stays usable for
                // every run of call().
                _statement.x();
            }
        });
    }
}
