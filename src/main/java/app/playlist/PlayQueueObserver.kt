package app.playlist

import android.content.Context
import app.data.model.playlistByName
import com.drareria.irisplayer.db.IrisRoomDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

/**
 * Created by the queue manager at start; it keeps no state of its own. A song the song menus'
 * "play track" puts on the play-now playlist (internal 13) is moved to the head of the up-next
 * queue, where [NextInQueueManager] plays it.
 */
class PlayQueueObserver(context: Context, manager: IrisPlayQueueManager) {
    init {
        val database = IrisRoomDatabase.get(context)
        database.playlistDao().playlistByName("__PlayImmediatePlaylist__")
            .filterNotNull()
            .mapNotNull { playNow -> playNow.songs.maxByOrNull { it.rowId } }
            .onEach { song -> database.tracksPlayedDao().movePlayNowAsNextInQueuePlaying(song.rowId, 0) }
            .flowOn(Dispatchers.IO)
            .launchIn(manager.coroutineScope)
    }
}
