/*
 * Wraps the player's Room database for the queue managers; from and create are the same and each
 * returns a new wrapper.
 */
package app.playlist

import com.drareria.irisplayer.db.IrisRoomDatabase

/** Holds the player's database for the queue managers. */
class PlaylistRepository(val database: IrisRoomDatabase) {
    companion object {
        fun from(database: IrisRoomDatabase) = PlaylistRepository(database)
        fun create(database: IrisRoomDatabase) = PlaylistRepository(database)
    }
}
