package app.playlist

import android.content.Context
import android.os.Handler
import android.os.Message
import android.os.Messenger
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import app.artcache.ArtCacheManager
import app.data.model.PlaylistDb as PlaylistEntity
import app.data.model.currentPlaylistId
import app.data.model.currentSongId
import app.data.model.findById
import app.data.model.SongRecord
import com.drareria.irisplayer.db.IrisRoomDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Owns the play queue state. Every flow it starts is launched in [coroutineScope] and runs until
 * that scope is cancelled.
 */
class IrisPlayQueueManager(val context: Context, val coroutineScope: CoroutineScope) {
    /** Messenger of the service. */
    var serviceMessenger: Messenger? = null
    /** Messenger of the client. */
    var clientMessenger: Messenger? = null
    /** The media session. */
    var mediaSession: MediaSessionCompat? = null
    /** The current song. */
    var currentSong: SongRecord? = null
    /** Builder for the session's metadata. */
    var metadataBuilder: MediaMetadataCompat.Builder? = null
    /** Tag for logging.  */
    val tag: String = "IrisPlayQueueManager"
    /** Repository over the play queue database.  */
    val queueDao: PlaylistRepository = PlaylistRepository.from(IrisRoomDatabase.get(context))
    /** The default [PlaylistManager]  */
    val queueNavigator = PlaylistManager(context, this)

    /** The default [NextInQueueManager]  */
    val queueUpdater = NextInQueueManager(context, this)

    /**
     * The observer gets this manager at construction and is not kept in a field here.
     */
    init {
        PlayQueueObserver(context, this)
    }

    /**
     * Backing field for whether or not shuffle is currently enabled.
     */
    private val _shuffleEnabled: Lazy<MutableStateFlow<Boolean>> = lazy { MutableStateFlow(false) }

    /** Flow for shuffling the queue.  */
    val shuffleEnabled: MutableStateFlow<Boolean>
        get() = _shuffleEnabled.value

    /** Backing field for repeating the song once it's complete  */
    private val _repeatEnabled: Lazy<MutableStateFlow<Boolean>> = lazy { MutableStateFlow(false) }

    /** Flow for repeating songs once they are complete  */
    val repeatEnabled: MutableStateFlow<Boolean> by _repeatEnabled
    /** Cache for album art */
    val storage: ArtCacheManager = ArtCacheManager(context.applicationContext)
    /** Handler whose messages are forwarded to a channel */
    val fpHandler = HandlerFPMsg()
    /** The Messenger bound to [fpHandler]  */
    var handlerMessenger = Messenger(fpHandler)
    /** The last recorded [SongRecord]'s ID  */
    var lastSongId = -1L

    init {
        // Restores the stored queue at startup. The database reads run on IO and the branching and
        // sends run on Default.
        coroutineScope.launch(Dispatchers.Default) {
            // The creator sets the messengers and the media session on the main thread right
            // after construction; start once that has run.
            withContext(Dispatchers.Main) { }
            var lastSongData: SongRecord? = null
            var lastPlaylistData: PlaylistEntity? = null
            withContext(Dispatchers.IO) {
                val currentSongId = queueDao.database.playQueueStateDao().currentSongId()
                val currentPlaylistId = queueDao.database.playQueueStateDao().currentPlaylistId()
                lastSongData = queueDao.database.tracksPlayedDao().findById(currentSongId)
                lastPlaylistData = queueDao.database.playlistDao().findById(currentPlaylistId)
            }
            val queueData = lastPlaylistData
            // Without a stored playlist only the stored song is passed on
            if (queueData == null) {
                playlistWatcher.channel.send(lastSongData)
                return@launch
            }
            val song = lastSongData

            // If the last song belongs to the stored playlist, load the playlist with that song
            if (song != null && song.playlistId == queueData.playlistId) {
                queueNavigator.loadNewPlaylistAndSong(queueData.playlistId, song.songId)
                return@launch
            }

            // Reached when there is no stored song or it belongs to another playlist. The playlist
            // loads without a start song and the stored song is sent separately.
            queueNavigator.loadNewPlaylistAndSong(queueData.playlistId, null)
            playlistWatcher.channel.send(lastSongData)
        }
        // buffer(UNLIMITED) keeps pulling from the capacity-1 channel, so a handler send only
        // waits until the collector takes the previous element.
        fpHandler.messageChannel
            .receiveAsFlow()
            .buffer(Channel.UNLIMITED)
            .let { PlayQueueManager(this@IrisPlayQueueManager).QueueFlow(it) }
            .flowOn(Dispatchers.Default)
            .launchIn(coroutineScope)
    }

    val previousSongTracker = PreviousSongTracker()
    val repeatTracker = RepeatTracker()
    val queueChangeTracker = QueueChangeTracker()
    val skipSong = SkipSong()
    val playlistWatcher = PlaylistWatcher()

    /**
     * Only non-null fields are written. A null field leaves whatever the builder already holds for
     * that key.
     */
    fun populateMetadata(song: SongRecord, builder: MediaMetadataCompat.Builder) {
        song.title?.let { builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, it) }
        song.artist?.let { builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, it) }
        song.album?.let { builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, it) }
        val duration = song.duration
        duration
            ?.let { builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, it.toLong()) }
    }

    /** Tracks songs sent to it together with the shuffle state.  */
    inner class PreviousSongTracker {
        /** The channel that will be accepting the current [SongRecord]  */
        val channel = Channel<SongRecord>(1)
        /** The flow of the tracked songs  */
        val flow: Flow<Unit>

        /**
         * combine pairs each song with the latest shuffle state. A song received while shuffle is
         * off is dropped. Turning shuffle on later re-emits the most recent song paired with true.
         */
        init {
            flow = channel.receiveAsFlow()
                .buffer(Channel.UNLIMITED)
                .combine(shuffleEnabled) { song, enabled -> song to enabled }
                .filter { (_, enabled) -> enabled }
                .map { (song, _) -> song }
                .let { PrepareSongLocalOpenFd(it, this) }
                .flowOn(Dispatchers.Default)
            flow.launchIn(coroutineScope)
        }

        /** The queue manager this tracker belongs to. */
        val manager: IrisPlayQueueManager get() = this@IrisPlayQueueManager
    }

    /** Controller for tracking when a song repeats  */
    inner class RepeatTracker {
        /** The channel that will listen for the current [SongRecord]  */
        val channel = Channel<SongRecord>(1)
        /** Track repeats for [SongRecord]s  */
        val flow: Flow<Unit>

        /**
         * Same pairing as the shuffle tracker, but gated on repeatEnabled.
         */
        init {
            flow = channel.receiveAsFlow()
                .buffer(Channel.UNLIMITED)
                .combine(repeatEnabled) { song, enabled -> song to enabled }
                .filter { (_, enabled) -> enabled }
                .map { (song, _) -> song }
                .let { PrepareSongSpotifySend(it, this) }
                .flowOn(Dispatchers.Default)
            flow.launchIn(coroutineScope)
        }

        /** The queue manager this tracker belongs to. */
        val manager: IrisPlayQueueManager get() = this@IrisPlayQueueManager
    }

    /**
     * Passes every queued song through with no filtering.
     */
    inner class QueueChangeTracker {
        /** The channel that will be accepting the current [SongRecord]  */
        val channel = Channel<SongRecord>(1)

        /** The flow of the song queue changes  */
        val flow: Flow<Unit>

        init {
            flow = channel
                .receiveAsFlow()
                .buffer(Channel.UNLIMITED)
                .let { app.playlist.QueueChangeTracker(this@IrisPlayQueueManager).PrepareEmbeddedFlow(it, PrepareEmbeddedCollector()) }
                .flowOn(Dispatchers.Default)
            flow.launchIn(coroutineScope)
        }
    }

    /**
     * A handler that forwards the [Message]s it receives to [messageChannel].
     */
    inner class HandlerFPMsg : Handler() {
        /** The message channel for this handler  */
        val messageChannel = Channel<Pair<Int, Long>>(1)

        /** Sends the message's `what` and song ID to [messageChannel]  */
        override fun handleMessage(msg: Message) {
            // runBlocking holds the handler's thread until messageChannel accepts the pair. A
            // message without an "ID" long is forwarded with -1, the same value lastSongId starts
            // with.
            runBlocking {
                val what = msg.what
                val id = msg.data.getLong("ID", -1L)
                messageChannel.send(Pair(what, id))
            }
            super.handleMessage(msg)
        }
    }

    inner class SkipSong {
        val skipChannel = Channel<Int>(1)
        val skipJob: Job = skipChannel.receiveAsFlow()
            .buffer(Channel.UNLIMITED)
            .map { if (it == 2) skipBack() else skipForward() }
            .flowOn(Dispatchers.Default)
            .launchIn(coroutineScope)

        /**
         * Playlist order is only used when playNextInQueue returns false. Nothing changes when no
         * playlist is loaded.
         */
        suspend fun skipForward() {
            if (!queueUpdater.pop()) {
                val navigator = queueNavigator
                // Increase the counter by 1 because the value stored there is zero-indexed
                val index = navigator.calculateSongPosition(-1)
                val f = navigator.currentPlaylist ?: return
                // Past the last song the queue starts over at the first one
                val nextSong = if (f.playlist.shuffled) {
                    // For example, with shuffled positions 0 to 4 and index 4, no song has
                    // position 5, so the song at position 0 is chosen.
                    f.songs.firstOrNull { it.shuffledPos == index + 1 }
                        ?: f.songs.firstOrNull { it.shuffledPos == 0 }
                } else {
                    f.songs.firstOrNull { it.plPos == index + 1 }
                        ?: f.songs.firstOrNull { it.plPos == 0 }
                }
                // If neither position matches, as in an empty playlist, songToPlay becomes null.
                navigator.songIdState.value = nextSong?.songId
            }
        }

        /**
         * Previous song in playlist order (pl_pos, or shuffled_pos when shuffled); before the
         * first song it wraps to the last one.
         */
        suspend fun skipBack() {
            val navigator = queueNavigator
            val index = navigator.calculateSongPosition(0)
            val f = navigator.currentPlaylist ?: return
            val position = { song: SongRecord -> if (f.playlist.shuffled) song.shuffledPos else song.plPos }
            val target = if (index > 0) index - 1 else f.songs.maxOfOrNull(position) ?: return
            navigator.songIdState.value = f.songs.firstOrNull { position(it) == target }?.songId
        }
    }

    inner class PlaylistWatcher {
        val channel = Channel<SongRecord?>(1)
        val job: Job = channel.receiveAsFlow()
            .buffer(Channel.UNLIMITED)
            .let { app.playlist.PlaylistWatcher(this@IrisPlayQueueManager).PrepareSongFlow(it, PrepareSongCollector()) }
            .flowOn(Dispatchers.Default)
            .launchIn(coroutineScope)
    }

    /**
     * Returns as soon as the refresh is launched and does not wait for the database work to
     * finish.
     */
    suspend fun refresh() {
        coroutineScope.launch(Dispatchers.IO) {
            queueDao.database.invalidationTracker.refreshVersionsAsync()
        }
    }

    /** Service message 40992: play the song [songId] of the playlist [playlistId]. */
    fun prepareSong(songId: String?, playlistId: Int) {
        coroutineScope.launch { queueNavigator.loadNewPlaylistAndSong(playlistId, songId) }
    }
}
