/*
 * Defines the Room database for playlists, songs and play queue state, plus helpers that seed rows
 * and a migration from schema 1 to 2. createWorker inserts one default playlist, while openWorker
 * checks for and inserts the single queue state row and three non-editable playlists told apart by
 * their internal value, so rerunning it adds nothing twice. Both launch on the IO dispatcher and
 * return the Job, so a caller can wait on it. The migration creates the columns and table those
 * inserts write to.
 */
package com.drareria.irisplayer.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.util.Log
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.data.db.LazyValue
import app.data.model.IrisDatabaseFactory
import app.data.model.PlayQueueStateDao
import app.data.model.PlaylistDao
import app.data.model.SongDao
import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Room generates the concrete subclass; the three abstract accessors hand out the DAOs for
 * playlists, songs and queue state.
 */
abstract class IrisRoomDatabase : RoomDatabase() {
    /** Get Dao's.  */
    abstract fun playlistDao(): PlaylistDao
    abstract fun tracksPlayedDao(): SongDao
    abstract fun playQueueStateDao(): PlayQueueStateDao

    /**
     * Background workers that seed default rows without blocking the UI.
     */
    companion object: LazyValue<IrisRoomDatabase, Context>(IrisDatabaseFactory.INSTANCE as (Context) -> IrisRoomDatabase){

        /**
         * Inserts the default playlist.
         */
        fun createWorker(db: SupportSQLiteDatabase): Job {
            // The coroutine is not tied to any lifecycle, so the insert can finish after the
            // caller returns; join the Job to wait for it.
            return GlobalScope.launch(Dispatchers.IO){
                // Nothing checks for an existing row here, so each call inserts another playlist
                // named playlist1.
                db.insert("playlist_table", SQLiteDatabase.CONFLICT_NONE, ContentValues().apply{
                    put("name", "playlist1")
                    put("shuffled", false)
                    put("editable", true)
                    put("internal", 0)
                })
            }
        }

        fun openWorker(db: SupportSQLiteDatabase): Job {
            return GlobalScope.launch(Dispatchers.IO){

                //create playqueuestate row
                db.beginTransaction()
                // Each seed step is its own transaction, and it is marked successful only when it
                // inserted, so endTransaction either commits the new row or just ends an empty
                // transaction.
                if(db.compileStatement("SELECT COUNT(*) FROM playqueuestate_table").simpleQueryForLong() <= 0L){
                    db.insert("playqueuestate_table", SQLiteDatabase.CONFLICT_IGNORE, ContentValues().apply{
                        // The fixed _id of 1 with CONFLICT_IGNORE keeps this table to one row even
                        // if that id already exists; -1 fills the three NOT NULL columns.
                        put("_id", 1)
                        put("current_playlist_id", -1)
                        put("nowplaying_song_id", -1)
                        put("last_playlist_song_id", -1)
                    })
                    db.setTransactionSuccessful()
                }
                db.endTransaction()

                //create QueuePlaylist row
                db.beginTransaction()
                // These rows are found by their internal value, not their name, so changing the
                // number here would insert a duplicate on the next run.
                if(db.compileStatement("SELECT COUNT(*) FROM playlist_table WHERE internal=11").simpleQueryForLong() <= 0L){
                    db.insert("playlist_table", SQLiteDatabase.CONFLICT_NONE, ContentValues().apply{
                        put("name", "__NextInQueue__")
                        put("shuffled", false)
                        put("editable", false)
                        put("internal", 11)
                    })
                    db.setTransactionSuccessful()
                }
                db.endTransaction()

                //create QueueTemp row
                db.beginTransaction()
                if(db.compileStatement("SELECT COUNT(*) FROM playlist_table WHERE internal=12").simpleQueryForLong() <= 0L){
                    db.insert("playlist_table", SQLiteDatabase.CONFLICT_NONE, ContentValues().apply{
                        put("name", "__TempPlaylist__")
                        put("shuffled", false)
                        put("editable", false)
                        put("internal", 12)
                    })
                    db.setTransactionSuccessful()
                }
                db.endTransaction()

                //create Play immediate row
                db.beginTransaction()
                if(db.compileStatement("SELECT COUNT(*) FROM playlist_table WHERE internal=13").simpleQueryForLong() <= 0L){
                    db.insert("playlist_table", SQLiteDatabase.CONFLICT_NONE, ContentValues().apply{
                        put("name", "__PlayImmediatePlaylist__")
                        put("shuffled", false)
                        put("editable", false)
                        put("internal", 13)
                    })
                    db.setTransactionSuccessful()
                }
                db.endTransaction()
            }
        }

        @JvmField
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Each statement has its own try, so a failure such as adding a column that
                // already exists is logged and the later steps still run.
                try {
                    // SQLite needs a default to add a NOT NULL column to a table with rows;
                    // existing playlists get editable 1 and internal 0.
                    database.execSQL(
                            "ALTER TABLE playlist_table ADD COLUMN editable INTEGER NOT NULL DEFAULT '1'"
                    )
                }catch (e: SQLiteException){
                    Log.w("IrisRoomDatabase", "Altering playlist_table: ${e.message}")
                }
                try {
                    database.execSQL(
                            "ALTER TABLE playlist_table ADD COLUMN internal INTEGER NOT NULL DEFAULT '0'"
                    )
                }catch (e: SQLiteException){
                    Log.w("IrisRoomDatabase", "Altering playlist_table: ${e.message}")
                }
                try {
                    database.execSQL(
                            "DROP TABLE iris_tracks_played"
                    )
                }catch (e: SQLiteException){
                    Log.w("IrisRoomDatabase", "Dropping iris_tracks_played: ${e.message}")
                }
                try {
                    // The new table starts empty; openWorker fills its single row.
                    database.execSQL(
                            "CREATE TABLE playqueuestate_table (" +
                                    "_id INTEGER PRIMARY KEY NOT NULL, " +
                                    " current_playlist_id INTEGER NOT NULL, " +
                                    " last_playlist_song_id INTEGER NOT NULL, " +
                                    " nowplaying_song_id INTEGER NOT NULL)"
                    )
                }catch (e: SQLiteException){
                    Log.w("IrisRoomDatabase", "CREATING playqueuestate_table: ${e.message}")
                }
            }
        }
    }
}
