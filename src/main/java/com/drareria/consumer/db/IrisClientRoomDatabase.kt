package com.drareria.consumer.db

import android.content.Context
import app.data.db.LazyValue
import app.playlist.db.DatabaseBuilder
import app.client.consumer.db.PlaylistDao
import app.client.consumer.db.SongDao
import app.playlist.db.SongDao2
import com.drareria.irisplayer.db.IrisRoomDatabase

abstract class IrisClientRoomDatabase : IrisRoomDatabase() {
    abstract override fun playlistDao(): SongDao
    abstract override fun playQueueStateDao(): PlaylistDao
    abstract override fun tracksPlayedDao(): SongDao2

    /**
     * The companion object is a LazyValue taking a Context, with DatabaseBuilder::instance as its
     * factory.
     */
    companion object: LazyValue<IrisClientRoomDatabase, Context>(
        DatabaseBuilder::instance
    )
}
