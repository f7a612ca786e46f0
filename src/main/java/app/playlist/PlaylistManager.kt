/*
 * Keeps the play queue in step with a chosen playlist and song. loadNewPlaylistAndSong sets two
 * state flows, and playlistFlow follows the playlist id by observing that playlist's row in the
 * database. The init collector pairs each playlist with the song id, looks the song up, and
 * persists and announces it through prepareSong. Each playlist emission is stored in
 * currentPlaylist, saved as the last playlist id, and passed to the auto-switch helper. That
 * helper sends a skip request when the now-playing song is no longer on the playlist.
 */
package app.playlist

import android.content.Context
import app.data.model.PlaylistWithSongs
import app.data.model.SongRecord
import app.data.model.observePlaylist
import app.data.model.setLastPlaylistId
import com.drareria.irisplayer.db.IrisRoomDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn

@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
class PlaylistManager(
    private val context: Context,
    private val manager: IrisPlayQueueManager,
) {

    var currentPlaylist: PlaylistWithSongs? = null

    val repository = PlaylistRepository.create(IrisRoomDatabase.get(context))

    /**
     * Holds the plPos and shuffledPos of the last song found on a playlist, starting at -1 to -1.
     * calculateSongPosition falls back to it once that song leaves the list.
     */
    private var songPosition: Pair<Int, Int> = -1 to -1

    /**
     * The initial -1 is not null, so it passes filterNotNull and is observed like any other id.
     */
    private val playlistIdState = MutableStateFlow(-1)
    val songIdState = MutableStateFlow<String?>(null)

    // follows the selected playlist id; every emitted playlist is remembered and handed to the auto switch helper
    private val playlistFlow = playlistIdState.filterNotNull().flatMapLatest { playlistId ->
        repository.database.playlistDao().observePlaylist(playlistId)
            .filterNotNull()
            .distinctUntilChanged()
            .buffer(Channel.CONFLATED)
            .filter { playlist ->
                return@filter playlist.playlist.playlistId == playlistId
            }.map {
                currentPlaylist = it
                withContext(Dispatchers.IO) {
                    repository.database.playQueueStateDao().setLastPlaylistId(playlistIdState.value)
                }
                // This call suspends while the capacity-1 channel is full, until the helper's flow
                // takes the item.
                autoSwitch.playlistChannel.send(it)
                return@map it
            }
    }

    // helper class to handle auto switch functionality
    private inner class AutoSwitchOnRemovedPlayingSong {

        val playlistChannel = Channel<PlaylistWithSongs>(1)

        /**
         * The unlimited buffer keeps draining playlistChannel, so sends into it rarely wait.
         */
        val playlistFlow = playlistChannel.receiveAsFlow().buffer(Channel.UNLIMITED)

        /**
         * Pairs the latest playlist with the latest now-playing song. Only pairs whose song
         * matches songIdState are kept, and a pair is re-checked only when the playlist itself
         * changes.
         */
        val songFlow = combine(
            playlistFlow,
            repository.database.playQueueStateDao().observeNowPlayingSong().filterNotNull().distinctUntilChanged()
        ) { plws, song ->
            return@combine plws to song
        }.filter { it.second.songId == songIdState.value }
            .distinctUntilChanged { old, new -> old.first == new.first }

        // skips to another song when the playing song is no longer on the playlist
        val autoSwitchFlow = songFlow.map { (playlist, nowPlaying) ->
            if (!playlist.songs.any { playlistSong ->
                    val a = playlistSong.songId == nowPlaying.songId
                    return@any a
                }) {
                withContext(Dispatchers.IO) {
                    val dao = IrisRoomDatabase.get(context).playQueueStateDao()
                    // The removed song is not on the list, so this returns the saved songPosition
                    // entry. For example, a saved plPos of 4 makes plPos 3 the previous song.
                    val position = calculateSongPosition(0)
                    val playlistNow = currentPlaylist
                    // the song placed just before the current position becomes the last playlist song
                    val previousSong = playlistNow?.songs?.firstOrNull {
                        if (playlistNow.playlist.shuffled) it.shuffledPos == position - 1 else it.plPos == position - 1
                    }
                    // Stores -1 when no playlist is loaded or no song sits at the previous
                    // position.
                    dao.setLastPlaylistSongId(previousSong?.rowId ?: -1)
                }
                // Requests the queue manager to skip by one song.
                manager.skipSong.skipChannel.send(1)
            } else {
                Unit
            }
        }.flowOn(Dispatchers.Default)

        init {
            autoSwitchFlow.launchIn(manager.coroutineScope)
        }
    }

    /**
     * This must be declared before the init block below. Otherwise the collector could send to
     * autoSwitch before it exists.
     */
    private val autoSwitch = AutoSwitchOnRemovedPlayingSong()

    init {
        manager.coroutineScope.launch(Dispatchers.Default) {
            playlistFlow.combine(songIdState) { playlistWithSongsDB, songId ->
                return@combine playlistWithSongsDB to songId
            }
                .distinctUntilChanged { a, b ->
                    val playlistAndSongIdSameAsAB = a.first.playlist.playlistId == b.first.playlist.playlistId && a.second == b.second
                    // Two pairs count as equal only if the playlist id, the song id and the song's
                    // row id all match. If the song is removed, the new row id becomes null, so
                    // the pair is emitted again.
                    val rowIdA = a.first.songs.firstOrNull { it.songId == a.second }?.rowId
                    val rowIdB = b.first.songs.firstOrNull { it.songId == b.second }?.rowId
                    val rowIdsAreSame = rowIdA == rowIdB
                    // description of the comparison, built but not used further
                    val comparisonDescription = "playlistFlow combined with songIdStateFlow " +
                            "playlistId[${a.first.playlist.playlistId}] ${a.first.playlist.playlistId == b.first.playlist.playlistId} " +
                            "songId[${a.second}] ${a.second == b.second} " +
                            "oldSongUID =[$rowIdA] newSongUID =[$rowIdB] " +
                            "${a.first.songs.firstOrNull { it.songId == a.second } == b.first.songs.firstOrNull { it.songId == b.second }}"
                    return@distinctUntilChanged playlistAndSongIdSameAsAB && rowIdsAreSame
                }
                .flowOn(Dispatchers.IO)
                .buffer(Channel.CONFLATED)
                .collect { (playlist, songId) ->
                    if (songId.isNullOrEmpty()) {
                        // A null or empty song id clears the stored song ids to -1 and sends null
                        // to the watcher.
                        prepareSong(null)
                    } else {
                        findSongOnPlaylistAndRequestPlay(playlist, songId)
                    }
                }
        }
    }

    /**
     * Returns false, and changes nothing, when no playlist is given or the song is not on it.
     */
    suspend fun findSongOnPlaylistAndRequestPlay(playlistWithSongs: PlaylistWithSongs?, songId: String): Boolean {
        if (playlistWithSongs == null) return false
        val song = playlistWithSongs.songs.firstOrNull { it.songId == songId } ?: return false
        songPosition = song.plPos to song.shuffledPos

        prepareSong(song)
        return true
    }

    /**
     * Returns -1 with no playlist loaded. For example, a listed song with plPos 7 on an unshuffled
     * playlist gives 7 whatever the offset. An absent song, with saved (3, 5) on a shuffled
     * playlist and offset 1, gives 6.
     */
    fun calculateSongPosition(currentSongOffset: Int): Int {
        val playlist = currentPlaylist ?: return -1

        val songOnPlaylist = playlist.songs.firstOrNull { it.songId == songIdState.value }
        return if (songOnPlaylist != null) {
            return if (!playlist.playlist.shuffled) songOnPlaylist.plPos else songOnPlaylist.shuffledPos
        } else {
            return if (!playlist.playlist.shuffled) {
                songPosition.first + currentSongOffset
            } else {
                songPosition.second + currentSongOffset
            }
        }
    }

    /**
     * Only sets the two state flows. The pipeline built in init does the loading and playing.
     */
    suspend fun loadNewPlaylistAndSong(newPlaylistId: Int, newSongId: String?) {
        withContext(Dispatchers.Default) {
            playlistIdState.value = newPlaylistId
            songIdState.value = newSongId
        }
    }

    /**
     * Writes the row id, or -1 for null, as both the last playlist song and the now-playing song.
     * The song is sent to the watcher only after these writes finish.
     */
    suspend fun prepareSong(song: SongRecord?) {
        val rowId = song?.rowId ?: -1

        withContext(Dispatchers.IO) {
            val dao = IrisRoomDatabase.get(context).playQueueStateDao()
            dao.setLastPlaylistSongId(rowId)
            IrisRoomDatabase.get(context).playQueueStateDao().setNowPlayingSongId(rowId)
        }

        manager.playlistWatcher.channel.send(song)
    }
}
