package unnamed

import unnamed.ContextSongBundle
import com.drareria.consumer.db.IrisClientRoomDatabase

internal class SongDeleteCoroutine(
    private val owner: ContextSongBundle
) {
    suspend operator fun invoke() {
        // Looks up the database per call, then deletes the bundle's song.
        IrisClientRoomDatabase.getDatabase(owner.context)
            .songDao().deleteSong(owner.song)
    }
}
