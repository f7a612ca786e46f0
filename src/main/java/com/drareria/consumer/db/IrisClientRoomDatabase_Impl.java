package com.drareria.consumer.db;

import android.content.Context;

import app.data.model.PlayQueueStateDao;
import core.app.client.db.PlayQueueStateDaoImpl;
import core.app.client.db.PlaylistDao;
import core.app.client.db.PlaylistDaoImpl;
import core.app.client.db.SongDao;
import app.data.model.SongDaoImpl;

import f0.x.d;
import f0.x.i;
import f0.x.r;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Holds three lazily created DAOs over song_table, playlist_table and playqueuestate_table. The
 * DDL in a, the column lists in g and the table names in d() must all name the same tables and
 * columns.
 */
public final class IrisClientRoomDatabase_Impl extends IrisClientRoomDatabase {

    /**
     * Volatile is needed by the unlocked first read in songDao(). Without it, another thread could
     * see a reference to an object that is not yet fully built.
     */
    public volatile SongDao songDao;

    public volatile PlaylistDao playlistDao;

    public volatile PlayQueueStateDao playQueueStateDao;

    @Override
    public f0.z.a.c e(d configuration) {
        final r openHelper = new r(configuration, new r.a(2) {
            @Override
            public void a(f0.z.a.b_2 _db) {
                final f0.z.a.f.a framework = (f0.z.a.f.a) _db;
                // Any change here must be mirrored in g, or g reports song_table as a mismatch on
                // the next check.
                framework.k.execSQL("CREATE TABLE IF NOT EXISTS `song_table` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `source` INTEGER NOT NULL, `playlist_id` INTEGER NOT NULL, `pl_pos` INTEGER NOT NULL, `shuffled_pos` INTEGER NOT NULL, `song_id` TEXT NOT NULL, `artist` TEXT, `album` TEXT, `album_id` TEXT, `album_art_uri` TEXT, `title` TEXT, `track` TEXT, `duration` TEXT, `data` TEXT)");
                framework.k.execSQL("CREATE TABLE IF NOT EXISTS `playlist_table` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `shuffled` INTEGER NOT NULL, `editable` INTEGER NOT NULL, `internal` INTEGER NOT NULL)");
                // _id has no AUTOINCREMENT here, so every insert into this table must supply its
                // own _id.
                framework.k.execSQL("CREATE TABLE IF NOT EXISTS `playqueuestate_table` (`_id` INTEGER NOT NULL, `current_playlist_id` INTEGER NOT NULL, `last_playlist_song_id` INTEGER NOT NULL, `nowplaying_song_id` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
                framework.k.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE with the fixed id 42 keeps this table at one row. Running a
                // again overwrites that row instead of adding a duplicate.
                framework.k.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '90097a0b88847c2dca55d86eba3d1f87')");
            }

            @Override
            public void b(f0.z.a.b_2 _db) {
                final f0.z.a.f.a framework = (f0.z.a.f.a) _db;
                // Drops all three tables along with their rows. room_master_table is left in
                // place.
                framework.k.execSQL("DROP TABLE IF EXISTS `song_table`");
                framework.k.execSQL("DROP TABLE IF EXISTS `playlist_table`");
                framework.k.execSQL("DROP TABLE IF EXISTS `playqueuestate_table`");
                if (IrisClientRoomDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = IrisClientRoomDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        // Each registered callback must be non-null.
                        Objects.requireNonNull(IrisClientRoomDatabase_Impl.this.h.get(_i));
                    }
                }
            }

            @Override
            public void c(f0.z.a.b_2 _db) {
                // Runs a(_db) on every entry of h in list order. A null h means nothing runs.
                if (IrisClientRoomDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = IrisClientRoomDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        IrisClientRoomDatabase_Impl.this.h.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void d(f0.z.a.b_2 _db) {
                // a_4 is set before h(_db) and the entries' b calls, so all of those run with it
                // already assigned.
                IrisClientRoomDatabase_Impl.this.a_4 = _db;
                IrisClientRoomDatabase_Impl.this.h(_db);
                if (IrisClientRoomDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = IrisClientRoomDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        IrisClientRoomDatabase_Impl.this.h.get(_i).b(_db);
                    }
                }
            }

            @Override
            public void e(f0.z.a.b_2 _db) {
            }

            @Override
            public void f(f0.z.a.b_2 _db) {
                f0.x.a0.b_2.a(_db);
            }

            @Override
            public r.b_2 g(f0.z.a.b_2 _db) {
                // Capacity 14 equals the number of columns put below.
                final HashMap<String, f0.x.a0.d.a> _columnsSong = new HashMap<String, f0.x.a0.d.a>(14);
                // The boolean mirrors NOT NULL in the CREATE TABLE in a. Only _id carries 1 in the
                // next argument, matching its PRIMARY KEY.
                _columnsSong.put("_id", new f0.x.a0.d.a("_id", "INTEGER", true, 1, null, 1));
                _columnsSong.put("source", new f0.x.a0.d.a("source", "INTEGER", true, 0, null, 1));
                _columnsSong.put("playlist_id", new f0.x.a0.d.a("playlist_id", "INTEGER", true, 0, null, 1));
                _columnsSong.put("pl_pos", new f0.x.a0.d.a("pl_pos", "INTEGER", true, 0, null, 1));
                _columnsSong.put("shuffled_pos", new f0.x.a0.d.a("shuffled_pos", "INTEGER", true, 0, null, 1));
                _columnsSong.put("song_id", new f0.x.a0.d.a("song_id", "TEXT", true, 0, null, 1));
                _columnsSong.put("artist", new f0.x.a0.d.a("artist", "TEXT", false, 0, null, 1));
                _columnsSong.put("album", new f0.x.a0.d.a("album", "TEXT", false, 0, null, 1));
                _columnsSong.put("album_id", new f0.x.a0.d.a("album_id", "TEXT", false, 0, null, 1));
                _columnsSong.put("album_art_uri", new f0.x.a0.d.a("album_art_uri", "TEXT", false, 0, null, 1));
                _columnsSong.put("title", new f0.x.a0.d.a("title", "TEXT", false, 0, null, 1));
                _columnsSong.put("track", new f0.x.a0.d.a("track", "TEXT", false, 0, null, 1));
                _columnsSong.put("duration", new f0.x.a0.d.a("duration", "TEXT", false, 0, null, 1));
                _columnsSong.put("data", new f0.x.a0.d.a("data", "TEXT", false, 0, null, 1));
                final HashSet<f0.x.a0.d.b_2> _foreignKeysSong = new HashSet<f0.x.a0.d.b_2>(0);
                final HashSet<f0.x.a0.d.d_2> _indicesSong = new HashSet<f0.x.a0.d.d_2>(0);
                final f0.x.a0.d _infoSong = new f0.x.a0.d("song_table", _columnsSong, _foreignKeysSong, _indicesSong);
                // Reads the table as it exists in _db. The first table that differs ends the
                // check, so later tables are not compared.
                final f0.x.a0.d _existingSong = f0.x.a0.d.a(_db, "song_table");
                if (!_infoSong.equals(_existingSong)) {
                    return new r.b_2(false, "song_table(com.drareria.irisplayer.db.SongDB).\n"
                            + " Expected:\n" + _infoSong + "\n"
                            + " Found:\n" + _existingSong);
                }
                final HashMap<String, f0.x.a0.d.a> _columnsPlaylist = new HashMap<String, f0.x.a0.d.a>(5);
                _columnsPlaylist.put("_id", new f0.x.a0.d.a("_id", "INTEGER", true, 1, null, 1));
                _columnsPlaylist.put("name", new f0.x.a0.d.a("name", "TEXT", true, 0, null, 1));
                _columnsPlaylist.put("shuffled", new f0.x.a0.d.a("shuffled", "INTEGER", true, 0, null, 1));
                _columnsPlaylist.put("editable", new f0.x.a0.d.a("editable", "INTEGER", true, 0, null, 1));
                _columnsPlaylist.put("internal", new f0.x.a0.d.a("internal", "INTEGER", true, 0, null, 1));
                final HashSet<f0.x.a0.d.b_2> _foreignKeysPlaylist = new HashSet<f0.x.a0.d.b_2>(0);
                final HashSet<f0.x.a0.d.d_2> _indicesPlaylist = new HashSet<f0.x.a0.d.d_2>(0);
                final f0.x.a0.d _infoPlaylist = new f0.x.a0.d("playlist_table", _columnsPlaylist, _foreignKeysPlaylist, _indicesPlaylist);
                final f0.x.a0.d _existingPlaylist = f0.x.a0.d.a(_db, "playlist_table");
                if (!_infoPlaylist.equals(_existingPlaylist)) {
                    return new r.b_2(false, "playlist_table(com.drareria.irisplayer.db.PlaylistDB).\n"
                            + " Expected:\n" + _infoPlaylist + "\n"
                            + " Found:\n" + _existingPlaylist);
                }
                final HashMap<String, f0.x.a0.d.a> _columnsPlayqueuestate = new HashMap<String, f0.x.a0.d.a>(4);
                _columnsPlayqueuestate.put("_id", new f0.x.a0.d.a("_id", "INTEGER", true, 1, null, 1));
                _columnsPlayqueuestate.put("current_playlist_id", new f0.x.a0.d.a("current_playlist_id", "INTEGER", true, 0, null, 1));
                _columnsPlayqueuestate.put("last_playlist_song_id", new f0.x.a0.d.a("last_playlist_song_id", "INTEGER", true, 0, null, 1));
                _columnsPlayqueuestate.put("nowplaying_song_id", new f0.x.a0.d.a("nowplaying_song_id", "INTEGER", true, 0, null, 1));
                final HashSet<f0.x.a0.d.b_2> _foreignKeysPlayqueuestate = new HashSet<f0.x.a0.d.b_2>(0);
                final HashSet<f0.x.a0.d.d_2> _indicesPlayqueuestate = new HashSet<f0.x.a0.d.d_2>(0);
                final f0.x.a0.d _infoPlayqueuestate = new f0.x.a0.d("playqueuestate_table", _columnsPlayqueuestate, _foreignKeysPlayqueuestate, _indicesPlayqueuestate);
                final f0.x.a0.d _existingPlayqueuestate = f0.x.a0.d.a(_db, "playqueuestate_table");
                if (!_infoPlayqueuestate.equals(_existingPlayqueuestate)) {
                    return new r.b_2(false, "playqueuestate_table(com.drareria.irisplayer.db.PlayQueueStateDB).\n"
                            + " Expected:\n" + _infoPlayqueuestate + "\n"
                            + " Found:\n" + _existingPlayqueuestate);
                }
                // Reached only when all three tables match their expected form.
                return new r.b_2(true, null);
            }
        }, "90097a0b88847c2dca55d86eba3d1f87", "56f7c4be00e70b7b1aa8098dca706f27");
        final Context context = configuration.b;
        final String name = configuration.c;
        // A null context fails here with IllegalArgumentException. name is passed on unchecked.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        return new f0.z.a.f.c(context, name, openHelper);
    }

    @Override
    public i d() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Both maps are empty, so no shadow tables or views are declared. The names listed must
        // match the tables created in a.
        return new i(this, _shadowTablesMap, _viewTables, "song_table","playlist_table","playqueuestate_table");
    }

    @Override
    public SongDao songDao() {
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
}
