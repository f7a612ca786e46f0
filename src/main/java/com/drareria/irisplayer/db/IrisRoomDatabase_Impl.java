/*
 * Declares the same three-table SQLite schema (songs, playlists, play-queue state) for a Room
 * database and hands out DAOs bound to it. createOpenHelper builds a RoomOpenHelper whose delegate
 * creates, drops and checks the tables, and the configuration's factory wraps it. Opening the
 * database stores it and starts the invalidation tracker, which watches exactly these three
 * tables. Each DAO getter creates its implementation at most once per database instance.
 * clearAllTables deletes all rows in one transaction, then checkpoints the write-ahead log and
 * vacuums.
 */
package com.drareria.irisplayer.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import android.content.Context;

import app.data.model.PlayQueueStateDao;
import app.playlist.db.PlayQueueStateDaoImpl;
import app.data.model.PlaylistDao;
import app.playlist.db.PlaylistDaoImpl;
import app.data.model.SongDao;
import app.data.model.SongDaoImpl;


import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class IrisRoomDatabase_Impl extends IrisRoomDatabase {

    /**
     * Cached SongDaoImpl. It is volatile so the lock-free first check in tracksPlayedDao can
     * safely return it once it is published.
     */
    public volatile SongDao songDao;

    /**
     * Cached playlist DAO, assigned under the database lock the first time playlistDao is called.
     */
    public volatile PlaylistDao playlistDao;

    /**
     * Cached play-queue DAO, assigned once under the same lock by playQueueStateDao.
     */
    public volatile PlayQueueStateDao playQueueStateDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate is built for schema version 2. The trailing strings are the identity and
        // legacy hashes Room compares with room_master_table when the file opens, so they must
        // agree with the hash inserted by createAllTables.
        final RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                final SupportSQLiteDatabase framework = _db;
                framework.execSQL("CREATE TABLE IF NOT EXISTS `song_table` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `source` INTEGER NOT NULL, `playlist_id` INTEGER NOT NULL, `pl_pos` INTEGER NOT NULL, `shuffled_pos` INTEGER NOT NULL, `song_id` TEXT NOT NULL, `artist` TEXT, `album` TEXT, `album_id` TEXT, `album_art_uri` TEXT, `title` TEXT, `track` TEXT, `duration` TEXT, `data` TEXT)");
                framework.execSQL("CREATE TABLE IF NOT EXISTS `playlist_table` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `shuffled` INTEGER NOT NULL, `editable` INTEGER NOT NULL, `internal` INTEGER NOT NULL)");
                // playqueuestate_table's _id is a plain primary key without AUTOINCREMENT, so the
                // inserted row must carry its own id. All four columns are required integers.
                framework.execSQL("CREATE TABLE IF NOT EXISTS `playqueuestate_table` (`_id` INTEGER NOT NULL, `current_playlist_id` INTEGER NOT NULL, `last_playlist_song_id` INTEGER NOT NULL, `nowplaying_song_id` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
                framework.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This single row, id 42, records the schema's identity hash. INSERT OR REPLACE
                // keeps exactly one such row across repeated creates.
                framework.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '90097a0b88847c2dca55d86eba3d1f87')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                final SupportSQLiteDatabase framework = _db;
                // Dropping covers the three entity tables only, leaving room_master_table
                // untouched.
                framework.execSQL("DROP TABLE IF EXISTS `song_table`");
                framework.execSQL("DROP TABLE IF EXISTS `playlist_table`");
                framework.execSQL("DROP TABLE IF EXISTS `playqueuestate_table`");
                if (IrisRoomDatabase_Impl.this.mCallbacks != null) {
                    // The loop only asserts that every registered callback is non-null; no
                    // callback method is invoked here.
                    for (int _i = 0, _size = IrisRoomDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        // Each registered callback must be non-null.
                        Objects.requireNonNull(IrisRoomDatabase_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (IrisRoomDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = IrisRoomDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        // Callbacks receive onCreate in the order they were registered, once the
                        // tables exist.
                        IrisRoomDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set and the tracker initialised before callbacks see onOpen, so
                // their queries and observers find tracking in place.
                IrisRoomDatabase_Impl.this.mDatabase = _db;
                IrisRoomDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (IrisRoomDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = IrisRoomDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        IrisRoomDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Drops any FTS sync triggers so that migration steps run without them.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected columns as name, type, not-null flag and key position. For example,
                // song_id is TEXT, not null, position 0, and duration is TEXT, nullable, position
                // 0. Any difference from TableInfo.read, including a changed type or nullability,
                // fails validation.
                final HashMap<String, TableInfo.Column> _columnsSong = new HashMap<String, TableInfo.Column>(14);
                _columnsSong.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                _columnsSong.put("source", new TableInfo.Column("source", "INTEGER", true, 0, null, 1));
                _columnsSong.put("playlist_id", new TableInfo.Column("playlist_id", "INTEGER", true, 0, null, 1));
                _columnsSong.put("pl_pos", new TableInfo.Column("pl_pos", "INTEGER", true, 0, null, 1));
                _columnsSong.put("shuffled_pos", new TableInfo.Column("shuffled_pos", "INTEGER", true, 0, null, 1));
                _columnsSong.put("song_id", new TableInfo.Column("song_id", "TEXT", true, 0, null, 1));
                _columnsSong.put("artist", new TableInfo.Column("artist", "TEXT", false, 0, null, 1));
                _columnsSong.put("album", new TableInfo.Column("album", "TEXT", false, 0, null, 1));
                _columnsSong.put("album_id", new TableInfo.Column("album_id", "TEXT", false, 0, null, 1));
                _columnsSong.put("album_art_uri", new TableInfo.Column("album_art_uri", "TEXT", false, 0, null, 1));
                _columnsSong.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsSong.put("track", new TableInfo.Column("track", "TEXT", false, 0, null, 1));
                _columnsSong.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, 1));
                _columnsSong.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSong = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSong = new HashSet<TableInfo.Index>(0);
                // Expects no foreign keys and no indices on song_table; extra ones in the file
                // count as a mismatch.
                final TableInfo _infoSong = new TableInfo("song_table", _columnsSong, _foreignKeysSong, _indicesSong);
                final TableInfo _existingSong = TableInfo.read(_db, "song_table");
                // The method returns at the first table that differs, with a message giving both
                // the expected and the found layout.
                if (!_infoSong.equals(_existingSong)) {
                    return new RoomOpenHelper.ValidationResult(false, "song_table(com.drareria.irisplayer.db.SongDB).\n"
                            + " Expected:\n" + _infoSong + "\n"
                            + " Found:\n" + _existingSong);
                }
                final HashMap<String, TableInfo.Column> _columnsPlaylist = new HashMap<String, TableInfo.Column>(5);
                _columnsPlaylist.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                _columnsPlaylist.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsPlaylist.put("shuffled", new TableInfo.Column("shuffled", "INTEGER", true, 0, null, 1));
                _columnsPlaylist.put("editable", new TableInfo.Column("editable", "INTEGER", true, 0, null, 1));
                _columnsPlaylist.put("internal", new TableInfo.Column("internal", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPlaylist = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPlaylist = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPlaylist = new TableInfo("playlist_table", _columnsPlaylist, _foreignKeysPlaylist, _indicesPlaylist);
                final TableInfo _existingPlaylist = TableInfo.read(_db, "playlist_table");
                if (!_infoPlaylist.equals(_existingPlaylist)) {
                    return new RoomOpenHelper.ValidationResult(false, "playlist_table(com.drareria.irisplayer.db.PlaylistDB).\n"
                            + " Expected:\n" + _infoPlaylist + "\n"
                            + " Found:\n" + _existingPlaylist);
                }
                // All four play-queue columns are INTEGER and not null. _id is primary-key
                // position 1 and the other three are position 0.
                final HashMap<String, TableInfo.Column> _columnsPlayqueuestate = new HashMap<String, TableInfo.Column>(4);
                _columnsPlayqueuestate.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                _columnsPlayqueuestate.put("current_playlist_id", new TableInfo.Column("current_playlist_id", "INTEGER", true, 0, null, 1));
                _columnsPlayqueuestate.put("last_playlist_song_id", new TableInfo.Column("last_playlist_song_id", "INTEGER", true, 0, null, 1));
                _columnsPlayqueuestate.put("nowplaying_song_id", new TableInfo.Column("nowplaying_song_id", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPlayqueuestate = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPlayqueuestate = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPlayqueuestate = new TableInfo("playqueuestate_table", _columnsPlayqueuestate, _foreignKeysPlayqueuestate, _indicesPlayqueuestate);
                final TableInfo _existingPlayqueuestate = TableInfo.read(_db, "playqueuestate_table");
                if (!_infoPlayqueuestate.equals(_existingPlayqueuestate)) {
                    return new RoomOpenHelper.ValidationResult(false, "playqueuestate_table(com.drareria.irisplayer.db.PlayQueueStateDB).\n"
                            + " Expected:\n" + _infoPlayqueuestate + "\n"
                            + " Found:\n" + _existingPlayqueuestate);
                }
                // All three tables matched the expected layout.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "90097a0b88847c2dca55d86eba3d1f87", "56f7c4be00e70b7b1aa8098dca706f27");
        final Context context = configuration.context;
        final String name = configuration.name;
        // Without a context the helper cannot be built, so this throws before reaching the
        // factory.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The configured factory produces the helper, with openHelper as the callback handling
        // create, open, migrate and validate.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables and no views, so both lookup maps stay empty.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Observers are notified for writes to these three tables only.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "song_table","playlist_table","playqueuestate_table");
    }

    @Override
    public SongDao tracksPlayedDao() {
        // Lock-free fast path once the DAO exists. Otherwise the synchronized re-check ensures
        // only one SongDaoImpl is ever created for this database.
        if (songDao != null) {
            return songDao;
        } else {
            synchronized(this) {
                if(songDao == null) {
                    songDao = new SongDaoImpl(this);
                }
                return songDao;
            }
        }
    }

    @Override
    public PlaylistDao playlistDao() {
        // Same double-checked pattern, creating one PlaylistDaoImpl per database instance.
        if (playlistDao != null) {
            return playlistDao;
        } else {
            synchronized(this) {
                if(playlistDao == null) {
                    playlistDao = new PlaylistDaoImpl(this);
                }
                return playlistDao;
            }
        }
    }

    @Override
    public PlayQueueStateDao playQueueStateDao() {
        // Same double-checked pattern for the play-queue DAO.
        if (playQueueStateDao != null) {
            return playQueueStateDao;
        } else {
            synchronized(this) {
                if(playQueueStateDao == null) {
                    playQueueStateDao = new PlayQueueStateDaoImpl(this);
                }
                return playQueueStateDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Rejects calls on the main thread unless main-thread queries were allowed, since the work
        // below blocks.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Deleting all three tables in one transaction means a failure part-way leaves every
            // table as it was.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `song_table`");
            _db.execSQL("DELETE FROM `playlist_table`");
            _db.execSQL("DELETE FROM `playqueuestate_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After endTransaction, a full checkpoint moves the committed changes out of the WAL.
            // VACUUM runs only when no enclosing transaction is still active, since SQLite refuses
            // to vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
}
