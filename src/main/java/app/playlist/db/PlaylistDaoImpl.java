/*
 * Provides data access for playlist_table, with queries that attach each playlist's songs from
 * song_table. Writes go through one insertion adapter and through prepared update and delete
 * statements, bound per call and run inside a transaction. The three observe* flows share one
 * pattern: run the playlist query in a transaction, collect the playlist ids into a
 * LongSparseArray, call loadSongs to fill one song list per id with batched IN queries, then build
 * a PlaylistWithSongs from the first playlist row. getPlaylistById and observeCurrentPlaylist read
 * a bare PlaylistDb without songs; observeCurrentPlaylist delivers it as LiveData driven by both
 * playlist_table and playqueuestate_table.
 */
package app.playlist.db;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.model.PlaylistDb;
import app.data.model.PlaylistWithSongs;
import app.data.model.SongRecord;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * The statement fields are public so that task classes in this package can run them on the same
 * database, as UpdatePlaylistNameTask does with nameStatement.
 */
public final class PlaylistDaoImpl implements PlaylistDao {
    public final RoomDatabase database;

    /**
     * Maps a PlaylistDb onto the INSERT below, reusing one compiled statement for every insert.
     */
    public final EntityInsertionAdapter<PlaylistDb> playlistInsertAdapter;

    /**
     * A prepared DELETE of one playlist row; the id is bound at index 1.
     */
    public final SharedSQLiteStatement deleteStatement;

    /**
     * Parameter 1 is the flag as 1 or 0 and parameter 2 is the playlist id; setPlaylistShuffle
     * binds them in that order.
     */
    public final SharedSQLiteStatement shuffledStatement;

    /**
     * Parameter 1 is the name, which may be NULL, and parameter 2 is the playlist id.
     * UpdatePlaylistNameTask runs this statement.
     */
    public final SharedSQLiteStatement nameStatement;

    public final PlaceholderHolder tableObserver = new PlaceholderHolder();

    public PlaylistDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.playlistInsertAdapter = new EntityInsertionAdapter<PlaylistDb>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a playlistId of 0 into NULL so that SQLite assigns a fresh
                // _id; any other id is inserted as given. OR IGNORE turns a conflicting row into a
                // silent no-op instead of an error.
                return "INSERT OR IGNORE INTO `playlist_table` (`_id`,`name`,`shuffled`,`editable`,`internal`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PlaylistDb value) {
                // The bind indexes must follow the column list above: _id, name, shuffled,
                // editable, internal.
                stmt.bindLong(1, value.playlistId);
                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }
                final int _tmp;
                // Booleans are stored as 1 or 0, and the readers below map any non-zero value back
                // to true.
                _tmp = value.shuffled ? 1 : 0;
                stmt.bindLong(3, _tmp);
                final int _tmp_1;
                _tmp_1 = value.editable ? 1 : 0;
                stmt.bindLong(4, _tmp_1);
                // internal is stored as a plain int; observeInternalPlaylist matches on this
                // value.
                stmt.bindLong(5, value.internal);
            }
        };
        // instances are discarded
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.deleteStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM playlist_table WHERE _id=?";
                return _query;
            }
        };
        new AtomicBoolean(false);
        this.shuffledStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE playlist_table SET shuffled=? WHERE _id=?";
                return _query;
            }
        };
        new AtomicBoolean(false);
        this.nameStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE playlist_table SET name=? WHERE _id=?";
                return _query;
            }
        };
    }

    /**
     * This is a blocking insert that returns the row id from insertAndReturnId. With a playlistId
     * of 0 that id is the one SQLite generated. When OR IGNORE skips the row, Android's
     * executeInsert reports -1 instead.
     */
    public long insertPlaylist(final PlaylistDb song) {
        // Throws if the calling thread is inside a suspending Room transaction, so this method
        // must be called from blocking code.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            final long _result;
            _result = playlistInsertAdapter.insertAndReturnId(song);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Fills the caller's lists in place. The keys are playlist ids and the values are the lists to
     * append to; each song row whose playlist_id is a key is appended to that key's list. Nothing
     * is returned, because the map passed in is the result. An empty map runs no query at all.
     */
    public final void loadSongs(final LongSparseArray<ArrayList<SongRecord>> songsByPlaylist) {
        // check if map is empty
        if (!songsByPlaylist.isEmpty()) {
            // check if map size > max size and slice and retry
            if (songsByPlaylist.size() > 999) {
                LongSparseArray<ArrayList<SongRecord>> map = new LongSparseArray<>(999);
                final int maxSize = songsByPlaylist.size();
                int count = 0;
                for (int index = 0; index < maxSize; index++) {
                    // The batch maps share the caller's list objects, so songs added during the
                    // recursive calls land in the caller's map.
                    map.put(songsByPlaylist.keyAt(index), songsByPlaylist.valueAt(index));
                    count++;
                    if (count == 999) {
                        // A batch of exactly 999 keys takes the else branch on re-entry, so the
                        // recursion is only one level deep.
                        loadSongs(map);
                        map = new LongSparseArray<>(999);
                        count = 0;
                    }
                }
                // Sends the last partial batch. This is skipped when the key count is an exact
                // multiple of 999, because the loop has already sent every key.
                if (count > 0) {
                    loadSongs(map);
                }
            } else {
                final StringBuilder _stringBuilder = new StringBuilder();
                _stringBuilder.append("SELECT `_id`,`source`,`playlist_id`,`pl_pos`,`shuffled_pos`,`song_id`,`artist`,`album`,`album_id`,`album_art_uri`,`title`,`track`,`duration`,`data` FROM `song_table` WHERE `playlist_id` IN (");
                final int _inputSize = songsByPlaylist.size();
                // Appends one ? per key, comma-separated; the loop below binds the keys in order
                // starting at index 1.
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                final int _argCount = 0 + _inputSize;
                final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
                int _argIndex = 1;
                for (int i = 0; i < songsByPlaylist.size(); i++) {
                    final long _item = songsByPlaylist.keyAt(i);
                    _stmt.bindLong(_argIndex, _item);
                    _argIndex++;
                }
                // This opens no transaction of its own; the observe* callers already hold one
                // around it.
                final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
                try {
                    final int itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "playlist_id");
                    // Without a playlist_id column the rows cannot be matched to a key, so nothing
                    // is added. The finally block still closes the cursor.
                    if (itemKeyIndex == -1) {
                        return;
                    }
                    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "_id");
                    final int _cursorIndexOfSource = CursorUtil.getColumnIndex(_cursor, "source");
                    final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndex(_cursor, "playlist_id");
                    final int _cursorIndexOfPlPos = CursorUtil.getColumnIndex(_cursor, "pl_pos");
                    final int _cursorIndexOfShuffledPos = CursorUtil.getColumnIndex(_cursor, "shuffled_pos");
                    final int _cursorIndexOfSongId = CursorUtil.getColumnIndex(_cursor, "song_id");
                    final int _cursorIndexOfArtist = CursorUtil.getColumnIndex(_cursor, "artist");
                    final int _cursorIndexOfAlbum = CursorUtil.getColumnIndex(_cursor, "album");
                    final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndex(_cursor, "album_id");
                    final int _cursorIndexOfAlbumArtUri = CursorUtil.getColumnIndex(_cursor, "album_art_uri");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
                    final int _cursorIndexOfTrack = CursorUtil.getColumnIndex(_cursor, "track");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndex(_cursor, "duration");
                    final int _cursorIndexOfData = CursorUtil.getColumnIndex(_cursor, "data");
                    while (_cursor.moveToNext()) {
                        final long key = _cursor.getLong(itemKeyIndex);
                        // A row whose playlist_id is not a key is skipped. Several rows with the
                        // same key all go to the same list, in cursor order.
                        ArrayList<SongRecord> itemCollection = songsByPlaylist.get(key);
                        if (itemCollection != null) {
                            final int _tmpId;
                            // Unlike the OrThrow lookups elsewhere, a missing column here yields a
                            // default value: 0 for int fields and null for string fields.
                            if (_cursorIndexOfId == -1) {
                                _tmpId = 0;
                            } else {
                                _tmpId = _cursor.getInt(_cursorIndexOfId);
                            }
                            final int _tmpSource;
                            if (_cursorIndexOfSource == -1) {
                                _tmpSource = 0;
                            } else {
                                _tmpSource = _cursor.getInt(_cursorIndexOfSource);
                            }
                            final int _tmpPlaylistId;
                            if (_cursorIndexOfPlaylistId == -1) {
                                _tmpPlaylistId = 0;
                            } else {
                                _tmpPlaylistId = _cursor.getInt(_cursorIndexOfPlaylistId);
                            }
                            final int _tmpPlPos;
                            if (_cursorIndexOfPlPos == -1) {
                                _tmpPlPos = 0;
                            } else {
                                _tmpPlPos = _cursor.getInt(_cursorIndexOfPlPos);
                            }
                            final int _tmpShuffledPos;
                            if (_cursorIndexOfShuffledPos == -1) {
                                _tmpShuffledPos = 0;
                            } else {
                                _tmpShuffledPos = _cursor.getInt(_cursorIndexOfShuffledPos);
                            }
                            final String _tmpSongId;
                            if (_cursorIndexOfSongId == -1) {
                                _tmpSongId = null;
                            } else {
                                _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
                            }
                            final String _tmpArtist;
                            if (_cursorIndexOfArtist == -1) {
                                _tmpArtist = null;
                            } else {
                                _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
                            }
                            final String _tmpAlbum;
                            if (_cursorIndexOfAlbum == -1) {
                                _tmpAlbum = null;
                            } else {
                                _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
                            }
                            final String _tmpAlbumId;
                            if (_cursorIndexOfAlbumId == -1) {
                                _tmpAlbumId = null;
                            } else {
                                _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
                            }
                            final String _tmpAlbumArtUri;
                            if (_cursorIndexOfAlbumArtUri == -1) {
                                _tmpAlbumArtUri = null;
                            } else {
                                _tmpAlbumArtUri = _cursor.getString(_cursorIndexOfAlbumArtUri);
                            }
                            final String _tmpTitle;
                            if (_cursorIndexOfTitle == -1) {
                                _tmpTitle = null;
                            } else {
                                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                            }
                            final String _tmpTrack;
                            if (_cursorIndexOfTrack == -1) {
                                _tmpTrack = null;
                            } else {
                                _tmpTrack = _cursor.getString(_cursorIndexOfTrack);
                            }
                            final String _tmpDuration;
                            if (_cursorIndexOfDuration == -1) {
                                _tmpDuration = null;
                            } else {
                                _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
                            }
                            final String _tmpData;
                            if (_cursorIndexOfData == -1) {
                                _tmpData = null;
                            } else {
                                _tmpData = _cursor.getString(_cursorIndexOfData);
                            }
                            final SongRecord _item_1 = new SongRecord(_tmpId,_tmpSource,_tmpPlaylistId,_tmpPlPos,_tmpShuffledPos,_tmpSongId,_tmpArtist,_tmpAlbum,_tmpAlbumId,_tmpAlbumArtUri,_tmpTitle,_tmpTrack,_tmpDuration,_tmpData);
                            // The record is appended to the caller's list object, so it becomes
                            // visible through the caller's map at once.
                            itemCollection.add(_item_1);
                        }
                    }
                } finally {
                    _cursor.close();
                }
            }
        }
    }

    /**
     * name is used as a LIKE pattern, so % and _ in it act as wildcards. Songs are loaded for
     * every matching playlist, but only the first matching row becomes the emitted value, and null
     * is emitted when nothing matches.
     */
    @Override
    public Flow<PlaylistWithSongs> observePlaylistsByName(final String name) {
        final String _sql = "SELECT * FROM playlist_table WHERE playlist_table.name LIKE ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, name);
        // true runs each pass in a transaction, so the playlist rows and their songs are read
        // together. A change to song_table or playlist_table re-runs call().
        return CoroutinesRoom.createFlow(database, true, new String[] {"song_table","playlist_table"}, new Callable<PlaylistWithSongs>() {
            @Override
            public PlaylistWithSongs call() throws Exception {
                database.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final int _cursorIndexOfShuffled = CursorUtil.getColumnIndexOrThrow(_cursor, "shuffled");
                        final int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "editable");
                        final int _cursorIndexOfInternal = CursorUtil.getColumnIndexOrThrow(_cursor, "internal");
                        // Keyed by playlist _id; each key receives an empty list, which loadSongs
                        // then fills.
                        final LongSparseArray<ArrayList<SongRecord>> _collectionSongTable = new LongSparseArray<ArrayList<SongRecord>>(10);
                        while (_cursor.moveToNext()) {
                            final long _tmpKey;
                            _tmpKey = _cursor.getLong(_cursorIndexOfId);
                            ArrayList<SongRecord> _collection = _collectionSongTable.get(_tmpKey);
                            // Duplicate ids share a single list, so loadSongs queries each id only
                            // once.
                            if (_collection == null) {
                                _collection = new ArrayList<SongRecord>();
                                _collectionSongTable.put(_tmpKey, _collection);
                            }
                        }
                        // Rewinds the cursor after the key pass, because the cursor is read again
                        // below.
                        _cursor.moveToPosition(-1);
                        // This must run before the result is built, since the result hands out
                        // these same list objects.
                        loadSongs(_collectionSongTable);
                        final PlaylistWithSongs _result;
                        if(_cursor.moveToFirst()) {
                            final PlaylistDb _tmpPlaylist;
                            // A playlist object is built unless all five columns are NULL. In that
                            // case the result carries a null playlist but still has a song list.
                            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfShuffled) && _cursor.isNull(_cursorIndexOfEditable) && _cursor.isNull(_cursorIndexOfInternal))) {
                                final int _tmpPlaylistId;
                                _tmpPlaylistId = _cursor.getInt(_cursorIndexOfId);
                                final String _tmpPlaylistName;
                                _tmpPlaylistName = _cursor.getString(_cursorIndexOfName);
                                final boolean _tmpShuffled;
                                final int _tmp;
                                _tmp = _cursor.getInt(_cursorIndexOfShuffled);
                                _tmpShuffled = _tmp != 0;
                                final boolean _tmpEditable;
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfEditable);
                                _tmpEditable = _tmp_1 != 0;
                                final int _tmpInternal;
                                _tmpInternal = _cursor.getInt(_cursorIndexOfInternal);
                                _tmpPlaylist = new PlaylistDb(_tmpPlaylistId,_tmpPlaylistName,_tmpShuffled,_tmpEditable,_tmpInternal);
                            } else {
                                _tmpPlaylist = null;
                            }
                            final ArrayList<SongRecord> _tmpSongs;
                            final long _tmpKey_1;
                            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                            final ArrayList<SongRecord> _tmpSongsCollection = _collectionSongTable.get(_tmpKey_1);
                            // An id that is absent from the map gets an empty list rather than
                            // null.
                            if (_tmpSongsCollection == null) {
                                _tmpSongs = new ArrayList<SongRecord>();
                            } else {
                                _tmpSongs = _tmpSongsCollection;
                            }
                            _result = new PlaylistWithSongs(_tmpPlaylist,_tmpSongs);
                        } else {
                            _result = null;
                        }
                        // The transaction is marked successful only after everything has been
                        // read. If an exception is thrown first, the transaction ends without a
                        // commit.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }

            // The bound query is reused on every re-run of the flow, so it is released only when
            // this callable is collected.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Uses the same pipeline as observePlaylistsByName but selects on _id. Null is emitted
     * whenever no playlist has that id, including after the row is deleted.
     */
    @Override
    public Flow<PlaylistWithSongs> observePlaylistById(int playlistId) {
        final String _sql = "SELECT * FROM playlist_table WHERE playlist_table._id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, playlistId);
        return CoroutinesRoom.createFlow(database, true, new String[] {"song_table","playlist_table"}, new Callable<PlaylistWithSongs>() {
            @Override
            public PlaylistWithSongs call() throws Exception {
                database.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final int _cursorIndexOfShuffled = CursorUtil.getColumnIndexOrThrow(_cursor, "shuffled");
                        final int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "editable");
                        final int _cursorIndexOfInternal = CursorUtil.getColumnIndexOrThrow(_cursor, "internal");
                        final LongSparseArray<ArrayList<SongRecord>> _collectionSongTable = new LongSparseArray<ArrayList<SongRecord>>(10);
                        while (_cursor.moveToNext()) {
                            final long _tmpKey;
                            _tmpKey = _cursor.getLong(_cursorIndexOfId);
                            ArrayList<SongRecord> _collection = _collectionSongTable.get(_tmpKey);
                            if (_collection == null) {
                                _collection = new ArrayList<SongRecord>();
                                _collectionSongTable.put(_tmpKey, _collection);
                            }
                        }
                        _cursor.moveToPosition(-1);
                        loadSongs(_collectionSongTable);
                        final PlaylistWithSongs _result;
                        if(_cursor.moveToFirst()) {
                            final PlaylistDb _tmpPlaylist;
                            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfShuffled) && _cursor.isNull(_cursorIndexOfEditable) && _cursor.isNull(_cursorIndexOfInternal))) {
                                final int _tmpPlaylistId;
                                _tmpPlaylistId = _cursor.getInt(_cursorIndexOfId);
                                final String _tmpPlaylistName;
                                _tmpPlaylistName = _cursor.getString(_cursorIndexOfName);
                                final boolean _tmpShuffled;
                                final int _tmp;
                                _tmp = _cursor.getInt(_cursorIndexOfShuffled);
                                _tmpShuffled = _tmp != 0;
                                final boolean _tmpEditable;
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfEditable);
                                _tmpEditable = _tmp_1 != 0;
                                final int _tmpInternal;
                                _tmpInternal = _cursor.getInt(_cursorIndexOfInternal);
                                _tmpPlaylist = new PlaylistDb(_tmpPlaylistId,_tmpPlaylistName,_tmpShuffled,_tmpEditable,_tmpInternal);
                            } else {
                                _tmpPlaylist = null;
                            }
                            final ArrayList<SongRecord> _tmpSongs;
                            final long _tmpKey_1;
                            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                            final ArrayList<SongRecord> _tmpSongsCollection = _collectionSongTable.get(_tmpKey_1);
                            if (_tmpSongsCollection == null) {
                                _tmpSongs = new ArrayList<SongRecord>();
                            } else {
                                _tmpSongs = _tmpSongsCollection;
                            }
                            _result = new PlaylistWithSongs(_tmpPlaylist,_tmpSongs);
                        } else {
                            _result = null;
                        }
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * This is a one-shot suspend read of the bare playlist row, without songs. It completes with
     * null when no row has that id. The statement is released in the finally block because it runs
     * only once.
     */
    @Override
    public Object getPlaylistById(final int playlistId,
            final Continuation<? super PlaylistDb> continuation) {
        final String _sql = "SELECT * FROM playlist_table WHERE _id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, playlistId);
        return CoroutinesRoom.execute(database, false, new Callable<PlaylistDb>() {
            @Override
            public PlaylistDb call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfShuffled = CursorUtil.getColumnIndexOrThrow(_cursor, "shuffled");
                    final int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "editable");
                    final int _cursorIndexOfInternal = CursorUtil.getColumnIndexOrThrow(_cursor, "internal");
                    final PlaylistDb _result;
                    if(_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final boolean _tmpShuffled;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfShuffled);
                        _tmpShuffled = _tmp != 0;
                        final boolean _tmpEditable;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfEditable);
                        _tmpEditable = _tmp_1 != 0;
                        final int _tmpInternal;
                        _tmpInternal = _cursor.getInt(_cursorIndexOfInternal);
                        _result = new PlaylistDb(_tmpId,_tmpName,_tmpShuffled,_tmpEditable,_tmpInternal);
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

    /**
     * Uses the same pipeline, matching on the internal column. When several playlists share the
     * value, songs are loaded for all of them but only the first row is emitted.
     */
    @Override public Flow<PlaylistWithSongs> observeInternalPlaylist(int type) {
        final String _sql = "SELECT * FROM playlist_table WHERE playlist_table.internal = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        return CoroutinesRoom.createFlow(database, true, new String[] {"song_table","playlist_table"}, new Callable<PlaylistWithSongs>() {
            @Override
            public PlaylistWithSongs call() throws Exception {
                database.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final int _cursorIndexOfShuffled = CursorUtil.getColumnIndexOrThrow(_cursor, "shuffled");
                        final int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "editable");
                        final int _cursorIndexOfInternal = CursorUtil.getColumnIndexOrThrow(_cursor, "internal");
                        final LongSparseArray<ArrayList<SongRecord>> _collectionSongTable = new LongSparseArray<ArrayList<SongRecord>>(10);
                        while (_cursor.moveToNext()) {
                            final long _tmpKey;
                            _tmpKey = _cursor.getLong(_cursorIndexOfId);
                            ArrayList<SongRecord> _collection = _collectionSongTable.get(_tmpKey);
                            if (_collection == null) {
                                _collection = new ArrayList<SongRecord>();
                                _collectionSongTable.put(_tmpKey, _collection);
                            }
                        }
                        _cursor.moveToPosition(-1);
                        loadSongs(_collectionSongTable);
                        final PlaylistWithSongs _result;
                        if(_cursor.moveToFirst()) {
                            final PlaylistDb _tmpPlaylist;
                            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfShuffled) && _cursor.isNull(_cursorIndexOfEditable) && _cursor.isNull(_cursorIndexOfInternal))) {
                                final int _tmpPlaylistId;
                                _tmpPlaylistId = _cursor.getInt(_cursorIndexOfId);
                                final String _tmpPlaylistName;
                                _tmpPlaylistName = _cursor.getString(_cursorIndexOfName);
                                final boolean _tmpShuffled;
                                final int _tmp;
                                _tmp = _cursor.getInt(_cursorIndexOfShuffled);
                                _tmpShuffled = _tmp != 0;
                                final boolean _tmpEditable;
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfEditable);
                                _tmpEditable = _tmp_1 != 0;
                                final int _tmpInternal;
                                _tmpInternal = _cursor.getInt(_cursorIndexOfInternal);
                                _tmpPlaylist = new PlaylistDb(_tmpPlaylistId,_tmpPlaylistName,_tmpShuffled,_tmpEditable,_tmpInternal);
                            } else {
                                _tmpPlaylist = null;
                            }
                            final ArrayList<SongRecord> _tmpSongs;
                            final long _tmpKey_1;
                            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                            final ArrayList<SongRecord> _tmpSongsCollection = _collectionSongTable.get(_tmpKey_1);
                            if (_tmpSongsCollection == null) {
                                _tmpSongs = new ArrayList<SongRecord>();
                            } else {
                                _tmpSongs = _tmpSongsCollection;
                            }
                            _result = new PlaylistWithSongs(_tmpPlaylist,_tmpSongs);
                        } else {
                            _result = null;
                        }
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * This is a blocking update. An id that matches no row changes nothing and raises no error.
     */
    @Override
    public void setPlaylistShuffle(final int playlistId, final boolean shuffled) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = shuffledStatement.acquire();
        _stmt.bindLong(1, shuffled ? 1 : 0);
        _stmt.bindLong(2, playlistId);
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            shuffledStatement.release(_stmt);
        }
    }

    @Override
    public androidx.lifecycle.LiveData<PlaylistDb> observeCurrentPlaylist() {
        // The subquery takes whichever single row of playqueuestate_table LIMIT 1 yields, without
        // filtering on _id=1. An empty queue table, or a NULL current_playlist_id, matches no
        // playlist.
        final String _sql = "SELECT * FROM playlist_table WHERE _id = (SELECT current_playlist_id FROM playqueuestate_table LIMIT 1)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The LiveData re-queries when either table is invalidated; false means each pass runs
        // without a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"playlist_table", "playqueuestate_table"}, false, new Callable<PlaylistDb>() {
            @Override
            public PlaylistDb call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // When there is no match, null is posted to observers.
                    if (!_cursor.moveToFirst()) {
                        return null;
                    }
                    // Column indexes are looked up on each read, and a missing column throws.
                    return new PlaylistDb(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "_id")),
                            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")),
                            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "shuffled")) != 0,
                            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "editable")) != 0,
                            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "internal")));
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
