/*
 * Watches one internal playlist in the player's database and moves each of its songs into the
 * up-next queue. The work runs on the IO dispatcher inside the manager's coroutine scope, so it
 * stops when that scope is cancelled.
 */
package app.playlist

import android.content.Context
import com.drareria.irisplayer.db.IrisRoomDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Created by the queue manager at start. A song put on the play-now playlist (internal 13, where a
 * list row's play action stores it) becomes the up-next queue's playing head, which
 * [NextInQueueManager] then plays; the play-now playlist is left empty again.
 */
class PlayQueueObserver(context: Context, manager: IrisPlayQueueManager) {
    init {
        val database = IrisRoomDatabase.get(context)
        // Null emissions are skipped, and each non-null one moves every song row it holds.
        database.playlistDao().observeInternalPlaylist(13)
            .filterNotNull()
            .onEach { playNow ->
                playNow.songs.forEach { database.tracksPlayedDao().movePlayNowAsNextInQueuePlaying(it.rowId, 0) }
            }
            .flowOn(Dispatchers.IO)
            .launchIn(manager.coroutineScope)
    }
}
