/*
 * Reads playlists from playlist_table and attaches their songs from song_table. getPlaylistById
 * runs one bound query and maps the first row to a PlaylistDb or null. The three observe methods
 * follow one pattern: select playlist rows, register each playlist _id as a key with an empty song
 * list, fill those lists through loadSongs, and then wrap the first playlist row and its list in a
 * PlaylistWithSongs, all between database.c() and database.f(). loadSongs splits large key sets
 * into chunks of 999; otherwise it runs a single IN query and appends each song row to the list
 * for its playlist_id.
 */
package app.data.model;

import android.database.Cursor;

import f0.x.s;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PlaylistDaoImpl implements PlaylistDao {
    public final f0.x.k database;

    public PlaylistDaoImpl(f0.x.k database) {
        this.database = database;
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    @Override
    public Object getPlaylistById(int playlistId, j.w.d<? super PlaylistDb> continuation) {
        final s _statement = s.c("SELECT * FROM playlist_table WHERE _id = ?", 1);
        _statement.e(1, playlistId);
        return f0.x.c.b(database, false, new Callable() {
            @Override
            public Object call() {
                // _result starts as null and stays null when no row matches the id.
                PlaylistDb _result = null;
                Cursor _cursor = f0.x.a0.b_2.b(database, _statement, false, null);
                try {
                    int _cursorIndexOfPlaylistId = f0.m.a.l(_cursor, "_id");
                    int _cursorIndexOfName = f0.m.a.l(_cursor, "name");
                    int _cursorIndexOfShuffled = f0.m.a.l(_cursor, "shuffled");
                    int _cursorIndexOfEditable = f0.m.a.l(_cursor, "editable");
                    int _cursorIndexOfInternal = f0.m.a.l(_cursor, "internal");
                    if (_cursor.moveToFirst()) {
                        int _tmpPlaylistId = _cursor.getInt(_cursorIndexOfPlaylistId);
                        String _tmpName = _cursor.getString(_cursorIndexOfName);
                        // Flags are stored as integers and any nonzero value reads as true, so 2
                        // gives true and 0 gives false.
                        boolean _tmpShuffled = _cursor.getInt(_cursorIndexOfShuffled) != 0;
                        boolean _tmpEditable = _cursor.getInt(_cursorIndexOfEditable) != 0;
                        int _tmpInternal = _cursor.getInt(_cursorIndexOfInternal);
                        _result = new PlaylistDb(_tmpPlaylistId, _tmpName, _tmpShuffled, _tmpEditable, _tmpInternal);
                    }
                } finally {
                    _cursor.close();
                    // The statement goes to x() in the finally because this query runs once per
                    // call.
                    _statement.x();
                }
                return _result;
            }
        }, continuation);
    }

    @Override
    public n.a.u2.c<PlaylistWithSongs> observePlaylistsByName(String name) {
        // name is bound as a LIKE pattern, so % and _ inside it act as wildcards: 'Rock%' matches
        // both 'Rock' and 'Rock Classics'. Without wildcards only the exact name matches, ignoring
        // ASCII case under SQLite's default LIKE.
        final s _statement = s.c("SELECT * FROM playlist_table WHERE playlist_table.name LIKE ?", 1);
        _statement.k(1, name);
        // The table array lists both tables the result depends on: playlist_table, read here, and
        // song_table, read by loadSongs.
        return f0.x.c.a(database, true, new String[]{"song_table", "playlist_table"}, new Callable() {
            @Override
            public Object call() {
                // Both the playlist query and the song query in loadSongs run after database.c()
                // and before database.f(), so the playlist rows and their songs are read within
                // the same bracket.
                database.c();
                Object _result;
                try {
                    PlaylistDb _tmpPlaylist = null;
                    _result = null;
                    Cursor _cursor = f0.x.a0.b_2.b(database, _statement, true, null);
                    try {
                        int _cursorIndexOfPlaylistId = f0.m.a.l(_cursor, "_id");
                        int _cursorIndexOfName = f0.m.a.l(_cursor, "name");
                        int _cursorIndexOfShuffled = f0.m.a.l(_cursor, "shuffled");
                        int _cursorIndexOfEditable = f0.m.a.l(_cursor, "editable");
                        int _cursorIndexOfInternal = f0.m.a.l(_cursor, "internal");
                        f0.e.e_2<ArrayList<SongRecord>> _collectionSongs = new f0.e.e_2<>(10);
                        // In the first pass each playlist _id is registered as a key with an empty
                        // list, and the null check stops a repeated id from replacing its list.
                        while (_cursor.moveToNext()) {
                            long _tmpKey = _cursor.getLong(_cursorIndexOfPlaylistId);
                            if (_collectionSongs.h(_tmpKey) == null) {
                                _collectionSongs.m(_tmpKey, new ArrayList<SongRecord>());
                            }
                        }
                        // Rewinds to before the first row, because the first pass left the cursor
                        // past the end.
                        _cursor.moveToPosition(-1);
                        // loadSongs must run before the result is built, because the lists it
                        // fills are the ones looked up below.
                        loadSongs(_collectionSongs);
                        // Only the first playlist row becomes the result; when several rows match
                        // the LIKE, the later ones have their songs loaded but are not returned.
                        // No rows at all leaves _result null.
                        if (_cursor.moveToFirst()) {
                            // The PlaylistDb is built if any of its columns is non-NULL; a row
                            // with all five columns NULL leaves playlist null while songs are
                            // still attached.
                            if (!_cursor.isNull(_cursorIndexOfPlaylistId) || !_cursor.isNull(_cursorIndexOfName)
                                    || !_cursor.isNull(_cursorIndexOfShuffled) || !_cursor.isNull(_cursorIndexOfEditable)
                                    || !_cursor.isNull(_cursorIndexOfInternal)) {
                                int _tmpPlaylistId = _cursor.getInt(_cursorIndexOfPlaylistId);
                                String _tmpName = _cursor.getString(_cursorIndexOfName);
                                boolean _tmpShuffled = _cursor.getInt(_cursorIndexOfShuffled) != 0;
                                boolean _tmpEditable = _cursor.getInt(_cursorIndexOfEditable) != 0;
                                int _tmpInternal = _cursor.getInt(_cursorIndexOfInternal);
                                _tmpPlaylist = new PlaylistDb(_tmpPlaylistId, _tmpName, _tmpShuffled, _tmpEditable,
                                        _tmpInternal);
                            }
                            // The key is read with getLong so it matches the long keys stored in
                            // the first pass; a missing key falls back to an empty list, so songs
                            // is never null.
                            ArrayList<SongRecord> _tmpSongsCollection = _collectionSongs.h(_cursor.getLong(_cursorIndexOfPlaylistId));
                            ArrayList<SongRecord> _tmpSongsCollection_1 = _tmpSongsCollection == null
                                    ? new ArrayList<SongRecord>() : _tmpSongsCollection;
                            _result = new PlaylistWithSongs(_tmpPlaylist, _tmpSongsCollection_1);
                        }
                        // database.k() is reached only after the result is built without an
                        // exception; database.f() in the outer finally runs on every path, after
                        // the inner finally has closed the cursor.
                        database.k();
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    database.f();
                }
                return _result;
            }

            @Override
            public void finalize() {
                // The statement goes to x() only when the callable is finalized, not after each
                // call(), so call() can keep using the bound pattern.
                _statement.x();
            }
        });
    }

    @Override
    public n.a.u2.c<PlaylistWithSongs> observePlaylistById(int id) {
        // Same pipeline as observePlaylistsByName, but the id is bound as an int and matched
        // exactly against _id.
        final s _statement = s.c("SELECT * FROM playlist_table WHERE playlist_table._id = ?", 1);
        _statement.e(1, id);
        return f0.x.c.a(database, true, new String[]{"song_table", "playlist_table"}, new Callable() {
            @Override
            public Object call() {
                database.c();
                Object _result;
                try {
                    PlaylistDb _tmpPlaylist = null;
                    _result = null;
                    Cursor _cursor = f0.x.a0.b_2.b(database, _statement, true, null);
                    try {
                        int _cursorIndexOfPlaylistId = f0.m.a.l(_cursor, "_id");
                        int _cursorIndexOfName = f0.m.a.l(_cursor, "name");
                        int _cursorIndexOfShuffled = f0.m.a.l(_cursor, "shuffled");
                        int _cursorIndexOfEditable = f0.m.a.l(_cursor, "editable");
                        int _cursorIndexOfInternal = f0.m.a.l(_cursor, "internal");
                        f0.e.e_2<ArrayList<SongRecord>> _collectionSongs = new f0.e.e_2<>(10);
                        while (_cursor.moveToNext()) {
                            long _tmpKey = _cursor.getLong(_cursorIndexOfPlaylistId);
                            if (_collectionSongs.h(_tmpKey) == null) {
                                _collectionSongs.m(_tmpKey, new ArrayList<SongRecord>());
                            }
                        }
                        _cursor.moveToPosition(-1);
                        loadSongs(_collectionSongs);
                        if (_cursor.moveToFirst()) {
                            if (!_cursor.isNull(_cursorIndexOfPlaylistId) || !_cursor.isNull(_cursorIndexOfName)
                                    || !_cursor.isNull(_cursorIndexOfShuffled) || !_cursor.isNull(_cursorIndexOfEditable)
                                    || !_cursor.isNull(_cursorIndexOfInternal)) {
                                int _tmpPlaylistId = _cursor.getInt(_cursorIndexOfPlaylistId);
                                String _tmpName = _cursor.getString(_cursorIndexOfName);
                                boolean _tmpShuffled = _cursor.getInt(_cursorIndexOfShuffled) != 0;
                                boolean _tmpEditable = _cursor.getInt(_cursorIndexOfEditable) != 0;
                                int _tmpInternal = _cursor.getInt(_cursorIndexOfInternal);
                                _tmpPlaylist = new PlaylistDb(_tmpPlaylistId, _tmpName, _tmpShuffled, _tmpEditable,
                                        _tmpInternal);
                            }
                            // With an exact _id match, the key looked up here is the bound id
                            // itself, so the songs come from the list registered for it in the
                            // first pass.
                            ArrayList<SongRecord> _tmpSongsCollection = _collectionSongs.h(_cursor.getLong(_cursorIndexOfPlaylistId));
                            ArrayList<SongRecord> _tmpSongsCollection_1 = _tmpSongsCollection == null
                                    ? new ArrayList<SongRecord>() : _tmpSongsCollection;
                            _result = new PlaylistWithSongs(_tmpPlaylist, _tmpSongsCollection_1);
                        }
                        database.k();
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    database.f();
                }
                return _result;
            }

            @Override
            public void finalize() {
                _statement.x();
            }
        });
    }

    /**
     * Same pipeline, keyed on the internal column; if several playlists share the internal value,
     * only the first row's playlist is returned, though songs are loaded for all of them.
     */
    @Override
    public n.a.u2.c<PlaylistWithSongs> observeInternalPlaylist(int internal) {
        final s _statement = s.c("SELECT * FROM playlist_table WHERE playlist_table.internal = ?", 1);
        // internal is bound as an int in an equality test, so unlike the LIKE query no pattern
        // characters apply.
        _statement.e(1, internal);
        return f0.x.c.a(database, true, new String[]{"song_table", "playlist_table"}, new Callable() {
            @Override
            public Object call() {
                database.c();
                Object _result;
                try {
                    PlaylistDb _tmpPlaylist = null;
                    _result = null;
                    Cursor _cursor = f0.x.a0.b_2.b(database, _statement, true, null);
                    try {
                        int _cursorIndexOfPlaylistId = f0.m.a.l(_cursor, "_id");
                        int _cursorIndexOfName = f0.m.a.l(_cursor, "name");
                        int _cursorIndexOfShuffled = f0.m.a.l(_cursor, "shuffled");
                        int _cursorIndexOfEditable = f0.m.a.l(_cursor, "editable");
                        int _cursorIndexOfInternal = f0.m.a.l(_cursor, "internal");
                        f0.e.e_2<ArrayList<SongRecord>> _collectionSongs = new f0.e.e_2<>(10);
                        while (_cursor.moveToNext()) {
                            long _tmpKey = _cursor.getLong(_cursorIndexOfPlaylistId);
                            if (_collectionSongs.h(_tmpKey) == null) {
                                _collectionSongs.m(_tmpKey, new ArrayList<SongRecord>());
                            }
                        }
                        _cursor.moveToPosition(-1);
                        loadSongs(_collectionSongs);
                        if (_cursor.moveToFirst()) {
                            if (!_cursor.isNull(_cursorIndexOfPlaylistId) || !_cursor.isNull(_cursorIndexOfName)
                                    || !_cursor.isNull(_cursorIndexOfShuffled) || !_cursor.isNull(_cursorIndexOfEditable)
                                    || !_cursor.isNull(_cursorIndexOfInternal)) {
                                int _tmpPlaylistId = _cursor.getInt(_cursorIndexOfPlaylistId);
                                String _tmpName = _cursor.getString(_cursorIndexOfName);
                                boolean _tmpShuffled = _cursor.getInt(_cursorIndexOfShuffled) != 0;
                                boolean _tmpEditable = _cursor.getInt(_cursorIndexOfEditable) != 0;
                                int _tmpInternal = _cursor.getInt(_cursorIndexOfInternal);
                                _tmpPlaylist = new PlaylistDb(_tmpPlaylistId, _tmpName, _tmpShuffled, _tmpEditable,
                                        _tmpInternal);
                            }
                            ArrayList<SongRecord> _tmpSongsCollection = _collectionSongs.h(_cursor.getLong(_cursorIndexOfPlaylistId));
                            ArrayList<SongRecord> _tmpSongsCollection_1 = _tmpSongsCollection == null
                                    ? new ArrayList<SongRecord>() : _tmpSongsCollection;
                            _result = new PlaylistWithSongs(_tmpPlaylist, _tmpSongsCollection_1);
                        }
                        database.k();
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    database.f();
                }
                return _result;
            }

            @Override
            public void finalize() {
                // Same lifetime rule as the other observers: the statement goes to x() only at
                // finalization.
                _statement.x();
            }
        });
    }

    /**
     * Fills each list in the map with the songs whose playlist_id is the list's key,
     * querying in chunks of at most 999 bound parameters.
     */
    public final void loadSongs(f0.e.e_2<ArrayList<SongRecord>> _map) {
        // When _map.j() is true the call ends before any SQL is built or run.
        if (_map.j()) {
            return;
        }
        // When p() exceeds 999, the map is split and each piece is passed back into loadSongs,
        // where it takes the single-query path below; older SQLite builds cap bound parameters at
        // 999.
        if (_map.p() > 999) {
            f0.e.e_2<ArrayList<SongRecord>> _tmpInnerMap = new f0.e.e_2<>(999);
            int _limit = _map.p();
            int _mapIndex = 0;
            int _tmpIndex = 0;
            // Worked example with _limit 2100: _tmpIndex reaches 999 after entries 0 to 998 and
            // again after 999 to 1997, each time flushing a chunk and starting a fresh one. The
            // loop then ends with _tmpIndex at 102, so the check below flushes entries 1998 to
            // 2099.
            while (_mapIndex < _limit) {
                _tmpInnerMap.m(_map.l(_mapIndex), _map.q(_mapIndex));
                _mapIndex++;
                if (++_tmpIndex == 999) {
                    loadSongs(_tmpInnerMap);
                    _tmpInnerMap = new f0.e.e_2<>(999);
                    _tmpIndex = 0;
                }
            }
            // Without this check the final partial chunk would be dropped; it is skipped when
            // _limit is an exact multiple of 999, since _tmpIndex is then 0.
            if (_tmpIndex > 0) {
                loadSongs(_tmpInnerMap);
            }
            // Returning here keeps the oversized map from ever being queried as one IN list.
            return;
        }
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `_id`,`source`,`playlist_id`,`pl_pos`,`shuffled_pos`,`song_id`,`artist`,`album`,`album_id`,`album_art_uri`,`title`,`track`,`duration`,`data` FROM `song_table` WHERE `playlist_id` IN (");
        int _inputSize = _map.p();
        // _inputSize feeds both this call on the builder and the statement's argument count; the
        // loop below binds one key for each index 0 to p()-1.
        f0.x.a0.c.a(_stringBuilder, _inputSize);
        s _stmt = s.c(_stringBuilder.append(")").toString(), _inputSize + 0);
        int _argIndex = 1;
        for (int i = 0; i < _map.p(); i++) {
            // Keys go in at 1-based argument positions, so the key at index 0 binds to argument 1.
            _stmt.e(_argIndex, _map.l(i));
            _argIndex++;
        }
        Cursor _cursor = f0.x.a0.b_2.b(database, _stmt, false, null);
        try {
            int _itemKeyIndex = f0.m.a.k(_cursor, "playlist_id");
            // The return inside the try still runs the finally, so the cursor is closed; without a
            // playlist_id column no row could be matched to a list.
            if (_itemKeyIndex == -1) {
                return;
            }
            // Each of these indexes is tested against -1 before use in the row loop.
            int _cursorIndexOfId = f0.m.a.k(_cursor, "_id");
            int _cursorIndexOfSource = f0.m.a.k(_cursor, "source");
            int _cursorIndexOfPlaylistId = f0.m.a.k(_cursor, "playlist_id");
            int _cursorIndexOfPlPos = f0.m.a.k(_cursor, "pl_pos");
            int _cursorIndexOfShuffledPos = f0.m.a.k(_cursor, "shuffled_pos");
            int _cursorIndexOfSongId = f0.m.a.k(_cursor, "song_id");
            int _cursorIndexOfArtist = f0.m.a.k(_cursor, "artist");
            int _cursorIndexOfAlbum = f0.m.a.k(_cursor, "album");
            int _cursorIndexOfAlbumId = f0.m.a.k(_cursor, "album_id");
            int _cursorIndexOfAlbumArtUri = f0.m.a.k(_cursor, "album_art_uri");
            int _cursorIndexOfTitle = f0.m.a.k(_cursor, "title");
            int _cursorIndexOfTrack = f0.m.a.k(_cursor, "track");
            int _cursorIndexOfDuration = f0.m.a.k(_cursor, "duration");
            int _cursorIndexOfData = f0.m.a.k(_cursor, "data");
            while (_cursor.moveToNext()) {
                // Each song row is matched to its playlist's list by playlist_id, and a row whose
                // id has no list is skipped.
                ArrayList<SongRecord> _tmpRelation = _map.h(_cursor.getLong(_itemKeyIndex));
                if (_tmpRelation != null) {
                    // A column missing from the result (index -1) gives 0 for int fields and null
                    // for text fields instead of a cursor read.
                    int _tmpId = _cursorIndexOfId == -1 ? 0 : _cursor.getInt(_cursorIndexOfId);
                    int _tmpSource = _cursorIndexOfSource == -1 ? 0 : _cursor.getInt(_cursorIndexOfSource);
                    int _tmpPlaylistId = _cursorIndexOfPlaylistId == -1 ? 0 : _cursor.getInt(_cursorIndexOfPlaylistId);
                    int _tmpPlPos = _cursorIndexOfPlPos == -1 ? 0 : _cursor.getInt(_cursorIndexOfPlPos);
                    int _tmpShuffledPos = _cursorIndexOfShuffledPos == -1 ? 0 : _cursor.getInt(_cursorIndexOfShuffledPos);
                    String _tmpSongId = _cursorIndexOfSongId == -1 ? null : _cursor.getString(_cursorIndexOfSongId);
                    String _tmpArtist = _cursorIndexOfArtist == -1 ? null : _cursor.getString(_cursorIndexOfArtist);
                    String _tmpAlbum = _cursorIndexOfAlbum == -1 ? null : _cursor.getString(_cursorIndexOfAlbum);
                    String _tmpAlbumId = _cursorIndexOfAlbumId == -1 ? null : _cursor.getString(_cursorIndexOfAlbumId);
                    String _tmpAlbumArtUri;
                    if (_cursorIndexOfAlbumArtUri == -1) {
                        _tmpAlbumArtUri = null;
                    } else {
                        _tmpAlbumArtUri = _cursor.getString(_cursorIndexOfAlbumArtUri);
                    }
                    String _tmpTitle;
                    if (_cursorIndexOfTitle == -1) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    }
                    String _tmpTrack;
                    if (_cursorIndexOfTrack == -1) {
                        _tmpTrack = null;
                    } else {
                        _tmpTrack = _cursor.getString(_cursorIndexOfTrack);
                    }
                    String _tmpDuration = _cursorIndexOfDuration == -1 ? null : _cursor.getString(_cursorIndexOfDuration);
                    String _tmpData = _cursorIndexOfData == -1 ? null : _cursor.getString(_cursorIndexOfData);
                    // Rows are appended in cursor order, and the SQL has no ORDER BY, so songs
                    // come in whatever order SQLite returns them, not sorted by pl_pos.
                    _tmpRelation.add(new SongRecord(_tmpId, _tmpSource, _tmpPlaylistId, _tmpPlPos, _tmpShuffledPos,
                            _tmpSongId, _tmpArtist, _tmpAlbum, _tmpAlbumId, _tmpAlbumArtUri, _tmpTitle, _tmpTrack,
                            _tmpDuration, _tmpData));
                }
            }
        } finally {
            _cursor.close();
        }
    }
}
