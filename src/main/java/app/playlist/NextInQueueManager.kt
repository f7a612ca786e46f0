/*
 * Watches the queue playlist stored in the Room database and turns each change of its head song
 * into a play request for IrisPlayQueueManager. The init block builds one flow chain that records
 * every distinct playlist into currentPlaylist, pairs each playlist with the one before it, keeps
 * pairs whose head changed and passes the newer playlist to playOrSkip. pop and skipTo only edit
 * the played-tracks table; the chain reacts when the database emits the updated playlist.
 */
package app.playlist

import android.content.Context
import app.data.model.PlaylistWithSongs
import app.data.model.clearPlayed
import app.data.model.promoteNextInQueue
import app.data.model.markPlayed
import app.data.model.playlistByName
import com.drareria.irisplayer.db.IrisRoomDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.scan

class NextInQueueManager(context: Context, private val manager: IrisPlayQueueManager) {

    private val repo: PlaylistRepository = PlaylistRepository.create(IrisRoomDatabase.get(context))

    init {
        // Construction starts collection on Dispatchers.Default, and it runs for as long as
        // manager.coroutineScope does.
        repo.database.playlistDao()
            .playlistByName("__NextInQueue__")
            .filterNotNull()
            .distinctUntilChanged()
            .let {
                // Wrapping before scan keeps currentPlaylist updated for every distinct playlist,
                // including the first one that drop later discards.
                CurrentPlaylistFlow(it, this)
            }.scan<PlaylistWithSongs?, Pair<PlaylistWithSongs?, PlaylistWithSongs?>>(
                Pair(null, null)
            ) { pair, pl ->
                Pair(pair.second, pl)
            }
            // skip the scan seed and the first (null, playlist) pair so both sides are set
            .drop(2)
            .let { PairFilterFlow(it, this) }
            .let { MapToPlaylistFlow(it) }
            .filterNotNull()
            .let { PlayOrSkipFlow(it, this) }
            .flowOn(Dispatchers.Default)
            .launchIn(manager.coroutineScope)
    }

    /**
     * Returns false when no playlist has arrived yet or it has no songs; otherwise clears played
     * marks, then promotes the next song, both on IO. Playback is not started here.
     */
    suspend fun pop() : Boolean {
        currentPlaylist?.songs?.let {
            if (it.isEmpty()) return false
            withContext(Dispatchers.IO) {
                repo.database.tracksPlayedDao().clearPlayed()
                repo.database.tracksPlayedDao().promoteNextInQueue()
            }
            return true
        } ?: return false
    }

    /**
     * Returns false only for an unknown playlist or a mismatched id. An empty playlist or a
     * missing songId still yields true with no database change; otherwise played marks are cleared
     * before the chosen row is marked.
     */
    suspend fun skipTo(playlistId: Int, songId: String): Boolean {
        val playlist = currentPlaylist ?: return false
        if (playlist.playlist?.playlistId != playlistId) return false
        if (playlist.songs.isEmpty()) return true
        val song = playlist.songs.find { it.songId == songId } ?: return true
        withContext(Dispatchers.IO) {
            repo.database.tracksPlayedDao().clearPlayed()
            repo.database.tracksPlayedDao().markPlayed(song.rowId)
        }
        return true
    }

    /**
     * Set by CurrentPlaylistCollector on the flow's dispatcher and read by pop and skipTo; null
     * until the first playlist is collected.
     */
    private var currentPlaylist: PlaylistWithSongs? = null

    /**
     * Picks the lowest plPos, so positions -1, 0, 3 give the -1 song; an empty playlist does
     * nothing. The now-playing id is stored before the send, which can suspend the chain.
     */
    private suspend fun playOrSkip(playlist: PlaylistWithSongs) {
        playlist.songs
            .minByOrNull { it.plPos }
            ?.let {
                // the screens show the song stored as now playing
                withContext(Dispatchers.IO) { repo.database.playQueueStateDao().setNowPlayingSongId(it.rowId) }
                manager.playlistWatcher.channel.send(it)
            }
    }

    private class CurrentPlaylistFlow(private val p: Flow<PlaylistWithSongs?>,
                                      val m: NextInQueueManager
    ) : Flow<PlaylistWithSongs?> by p {
        override suspend fun collect(collector: FlowCollector<PlaylistWithSongs?>) {
            p.collect(CurrentPlaylistCollector(collector, this))
        }
    }

    private class CurrentPlaylistCollector(private val p: FlowCollector<PlaylistWithSongs?>,
                                                 private val f: CurrentPlaylistFlow
    ) : FlowCollector<PlaylistWithSongs?> by p {
        override suspend fun emit(value: PlaylistWithSongs?) {
            f.m.currentPlaylist = value
            p.emit(value)
        }
    }

    //passes a pair on only when the head song has changed; signals skipSong once the queue has been emptied
    private class PairFilterFlow(private val p: Flow<Pair<PlaylistWithSongs?, PlaylistWithSongs?>>,
                                 val m: NextInQueueManager
    ) : Flow<Pair<PlaylistWithSongs?, PlaylistWithSongs?>> by p {
        override suspend fun collect(collector: FlowCollector<Pair<PlaylistWithSongs?, PlaylistWithSongs?>>) {
            p.collect(PairFilterCollector(collector, this))
        }
    }

    private class PairFilterCollector(
        private val p: FlowCollector<Pair<PlaylistWithSongs?, PlaylistWithSongs?>>,
        private val f: PairFilterFlow
    ) : FlowCollector<Pair<PlaylistWithSongs?, PlaylistWithSongs?>> by p {
        override suspend fun emit(value: Pair<PlaylistWithSongs?, PlaylistWithSongs?>) {

            // Both sides are non-null here, because filterNotNull removes null playlists and
            // drop(2) removes the pairs holding the seed's nulls. A side's head is its first song
            // with a negative plPos.
            val first = value.first!!.songs.find { it.plPos < 0 }
            val second = value.second!!.songs.find { it.plPos < 0 }

            // The old playlist had a head and the new one is empty, so one skip is signalled; the
            // pair is then not emitted because second has no head.
            if (first != null && value.second!!.songs.isEmpty()) {
                f.m.manager.skipSong.skipChannel.send(1)
            }

            // Example: heads with rowId 7 then 7 are dropped, 7 then 9 pass, and no head then 9
            // passes.
            if (second != null && (first == null || first.rowId != second.rowId)) {
                p.emit(value)
            }
        }
    }

    private class MapToPlaylistFlow(
        private val p: Flow<Pair<PlaylistWithSongs?, PlaylistWithSongs?>>
    ) : Flow<PlaylistWithSongs?> {
        override suspend fun collect(collector: FlowCollector<PlaylistWithSongs?>) {
            p.collect(MapToPlaylistCollector(collector))
        }
    }

    private class MapToPlaylistCollector(
        private val p: FlowCollector<PlaylistWithSongs?>,
    ) : FlowCollector<Pair<PlaylistWithSongs?, PlaylistWithSongs?>> {
        override suspend fun emit(value: Pair<PlaylistWithSongs?, PlaylistWithSongs?>) {
            p.emit(value.second)
        }
    }

    class PlayOrSkipFlow(
        private val p: Flow<PlaylistWithSongs?>,
        val m: NextInQueueManager
    ) : Flow<Unit> {
        override suspend fun collect(collector: FlowCollector<Unit>) {
            p.collect(PlayOrSkipCollector(collector, this))
        }
    }

    class PlayOrSkipCollector(
        private val p: FlowCollector<Unit>,
        private val f: PlayOrSkipFlow
    ) : FlowCollector<PlaylistWithSongs?> {
        /**
         * The song is handed to playback before Unit is emitted, so launchIn's collector receives
         * one Unit for each new head.
         */
        override suspend fun emit(value: PlaylistWithSongs?) {
            value?.let {
                f.m.playOrSkip(it)
            }
            p.emit(Unit)
        }
    }
}
