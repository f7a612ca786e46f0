package unnamed

import unnamed.ContextSongBundle
import com.drareria.consumer.db.IrisClientRoomDatabase

internal class SongInsertCoroutine(
    private val owner: ContextSongBundle
) {
    suspend operator fun invoke() {
        // Looks up the database per call, then inserts the bundle's song.
        IrisClientRoomDatabase.getDatabase(owner.context)
            .songDao().insertSong(owner.song)
    }
}
