/*
 * Deletes the bundle's song through the database's tracks-played DAO; being suspend, it runs only
 * inside a coroutine.
 */
package unnamed

import com.drareria.consumer.db.IrisClientRoomDatabase

internal class SongDeleteCoroutine(
    private val owner: SongMenus.ContextSongBundle
) {
    suspend operator fun invoke() {
        IrisClientRoomDatabase.get(owner.context())
            .tracksPlayedDao().deleteSong(owner.song())
    }
}
