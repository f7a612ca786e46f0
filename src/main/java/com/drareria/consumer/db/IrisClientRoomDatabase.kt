/*
 * Narrows IrisRoomDatabase to this client, re-declaring its three DAO getters as abstract. Callers
 * reach the database through the companion. The cast on DatabaseBuilder.INSTANCE checks only that
 * it is a one-argument function, so a wrong return type would surface only where the result is
 * used.
 */
package com.drareria.consumer.db

import android.content.Context
import app.data.db.LazyValue
import app.playlist.db.DatabaseBuilder
import app.playlist.db.PlaylistDao
import app.playlist.db.SongDao
import app.playlist.db.SongDao2
import com.drareria.irisplayer.db.IrisRoomDatabase

abstract class IrisClientRoomDatabase : IrisRoomDatabase() {
    abstract override fun playlistDao(): PlaylistDao
    abstract override fun playQueueStateDao(): SongDao
    abstract override fun tracksPlayedDao(): SongDao2

    /**
     * The companion object is a LazyValue taking a Context, with DatabaseBuilder.INSTANCE as its
     * factory.
     */
    companion object: LazyValue<IrisClientRoomDatabase, Context>(
        DatabaseBuilder.INSTANCE as (Context) -> IrisClientRoomDatabase
    )
}
