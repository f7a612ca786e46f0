package com.drareria.consumer

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.asLiveData
import app.account.AnalyticsTracker
import app.account.PlayerReadyLiveData
import app.data.model.PlaylistDb
import app.data.model.SongColumns
import app.data.model.SongRecord
import com.drareria.consumer.db.IrisClientRoomDatabase
import com.drareria.irisplayer.Iris
import com.drareria.irisplayer.IrisPlayerService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.withContext
import kotlinx.coroutines.NonCancellable

class PlayerViewModel(private val app: Application) : AndroidViewModel(app), LifecycleObserver {
    private val tag = "PlayerViewModel"

    /**
     * Describes the state of the player as reported by the [IrisPlayerService].
     */
    val playerState = PlayerState()

    /**
     * Binds to the [IrisPlayerService] and sets up messaging between the
     * ViewModel and the service.
     */
    private val serviceBinder = ServiceBinder()

    /**
     * Determines whether the ViewModel is connected to the Service or not.
     */
    val connected: MutableLiveData<Boolean> by lazy {
        MutableLiveData(false)
    }

    /**
     * This is the [Messenger] for communication from the service to the ViewModel.
     */
    private val replyMessenger = Messenger(MessageHandler())

    /**
     * The [IrisPlayerService] messenger (where we send messages).
     */
    internal lateinit var msgService: Messenger

    /**
     * Posted with the refresh token reported by the service when it differs
     * from the stored one.
     */
    val spotifyRefreshToken: MutableLiveData<String?> by lazy {
        MutableLiveData<String?>(null)
    }

    /**
     * Determines what to do based on [Message.what] being sent from the service endpoint.
     */
    inner class MessageHandler : Handler() {
        override fun handleMessage(msg: Message) {
            // Message codes sent by the IrisPlayerService
            when (msg.what) {
                // Each status code updates a single LiveData. Code 147 resets trackPosition to 0
                // without reading the bundle.
                145 -> playerState.songLength.value = msg.data.getLong("LEN")
                146 -> playerState.playPosition.value = msg.data.getLong("POS")
                147 -> playerState.trackPosition.value = 0L
                148 -> playerState.trackPosition.value = msg.data.getLong("POS")
                149 -> playerState.loopEnabled.value = msg.data.getBoolean("LOOP")
                151 -> playerState.playing.value = true
                152 -> playerState.playing.value = false
                160 -> playerState.irisPluginEnabled.value =
                        msg.data.getBoolean("PLUGIN")
                161 -> playerState.intensity.value = msg.data.getFloat("INTENSITY")
                162 -> playerState.integration.value =
                        msg.data.getFloat("INTEGRATION")

                5 -> {

                    val accessToken = msg.data.getString("ACCESS_TOKEN")
                    // A code 5 message must carry REFRESH_TOKEN, because the non-null assertion
                    // throws inside this handler when it is missing. ACCESS_TOKEN may be absent
                    // and is then stored as null.
                    val refreshToken = msg.data.getString("REFRESH_TOKEN")!!

                    playerState.accessToken.value = accessToken
                    val prefs = IrisApplication.getApplicationContext()
                        .getSharedPreferences("IRIS_PREFERENCES", Context.MODE_PRIVATE)
                    val oldToken = prefs.getString("PREF_SPOTIFY_REFRESH_TOKEN", "")
                    // The reported refresh token is only posted when it differs from the one in
                    // IRIS_PREFERENCES. Nothing here writes the preference, so the same token is
                    // posted again on every code 5 message until something else stores it.
                    if (!oldToken!!.contentEquals(refreshToken)) {
                        spotifyRefreshToken.postValue(refreshToken)
                    }
                }
            }

            // Codes not listed above are passed on to the base Handler unchanged.
            super.handleMessage(msg)
        }
    }

    inner class PlayerState {
        val playlistLiveData: LiveData<PlaylistDb>
        val currentSongLiveData: LiveData<SongRecord?>
        val playPosition by lazy {
            MutableLiveData(0L)
        }
        val songLength by lazy {
            MutableLiveData(0L)
        }
        val trackPosition by lazy {
            MutableLiveData(0L)
        }
        val playing by lazy {
            MutableLiveData(false)
        }
        val loopEnabled by lazy {
            MutableLiveData(false)
        }
        val irisPluginEnabled by lazy {
            MutableLiveData(false)
        }
        val intensity by lazy {
            MutableLiveData(0.0f)
        }
        val integration by lazy {
            MutableLiveData(0.0f)
        }
        val accessToken: MutableLiveData<String?> by lazy {
            MutableLiveData<String?>(null)
        }
        val scope by lazy {
            PlayerReadyLiveData(this)
        }

        init {
            val dao = IrisClientRoomDatabase.get(app.applicationContext).playlistDao()
            playlistLiveData = dao.observeCurrentPlaylist()
            val dao1 =
                IrisClientRoomDatabase.get(app.applicationContext).playQueueStateDao()
            val flow = dao1.observeNowPlayingSong().distinctUntilChanged()
            currentSongLiveData = flow.mapLatest {
                // A null now-playing song is held back for 300 ms. mapLatest cancels that delay
                // when a non-null song arrives first, so a brief null between two songs never
                // reaches observers.
                if (it == null) {
                    delay(300)
                }
                it
            }.asLiveData()
        }

        /** The view model this state belongs to (PlayerReadyLiveData reads it from Java). */
        val viewModel: PlayerViewModel get() = this@PlayerViewModel

        /** The song now playing: the same LiveData under the names the player screens read. */
        val currentSong: LiveData<SongRecord?> get() = currentSongLiveData
        val track: LiveData<SongRecord?> get() = currentSongLiveData

        /** The current playlist. */
        val currentPlaylist: LiveData<PlaylistDb> get() = playlistLiveData

        /** The playback position the service reports while playing (code 146). */
        val songPosition: MutableLiveData<Long> get() = playPosition

        /** Playing (151) or paused (152). */
        fun isPlaying(): LiveData<Boolean> = playing

        /** The visualiser is shown while the song plays. */
        fun visualizerShown(): LiveData<Boolean> = playing

        /** The position the service confirms after a seek (148), or 0 at the end of a track (147). */
        fun seekPosition(): LiveData<Long> = trackPosition

        /** Loop state as the service reports it (149). */
        fun isLooping(): LiveData<Boolean> = loopEnabled

        /** The Iris plugin state as the service reports it (160). */
        fun irisEnabled(): LiveData<Boolean> = irisPluginEnabled
    }

    inner class ServiceBinder {
        val serviceConnection: ServiceConnection =
                object : ServiceConnection {
                    override fun onServiceConnected(className: ComponentName, iBinder: IBinder) {
                        connected.value = true
                        msgService = Messenger(iBinder)
                        // Registration must come before the UI state request. The request below
                        // sets no replyTo, so the service can only answer through the messenger
                        // registered here.
                        register_client()
                        // connected was set just above, on the main thread, so the request is sent
                        // on every connection.
                        if (connected.value as Boolean) {
                            // MSG_GET_UI_STATE
                            val msg = Message.obtain(null, 192)
                            try {
                                msgService.send(msg)
                            } catch (e: RemoteException) {
                                e.printStackTrace()
                            }
                        }
                        sendSpotifyCredentials()
                    }

                    override fun onServiceDisconnected(argo: ComponentName) {
                        connected.postValue(false)
                        Log.e(tag, "Service Disconnected")
                        // Rebinding after an unexpected disconnect lets BIND_AUTO_CREATE start the
                        // service again.
                        bindService()
                    }
                }

        /**
         * Register the client with the [IrisPlayerService] (MSG_REGISTER_CLIENT),
         * so that it replies to [replyMessenger].
         */
        private fun register_client() {
            val msg = Message.obtain(null, 1)

            msg.replyTo = replyMessenger
            try {
                msgService.send(msg)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }

        /**
         * Binds to the Service.
         */
        fun bindService() {
            app.applicationContext.bindService(Intent(app.applicationContext,
                    IrisPlayerService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
        }

    }

    /**
     * The service is bound on resume and unbound on pause, so messages only flow while the
     * observed lifecycle is resumed. Each resume registers the reply messenger again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onLifeCycleCreate() {
        serviceBinder.bindService()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onLifeCycleDestroy() {
        app.applicationContext.unbindService(serviceBinder.serviceConnection)
    }

    /**
     * Adds the [songs] to the playlist given by [insertPlaylist] and sets the
     * resulting playlist as current in the [IrisPlayerService].
     *
     * @param songs the list of songs to add to the playlist.
     * @param insertPlaylist the parameter that specifies the playlist the [songs] get added to.
     * @param songId an optional song id that, if supplied, is sent as the current song.
     */
    suspend fun playAllSongs(
        songs: List<SongColumns>,
        insertPlaylist: Int,
        songId: String?
    ) {
        // The playlist is written to the database on the IO dispatcher first, so setCurrentSong
        // sends the id of the playlist that has just been stored.
        withContext(Dispatchers.IO + NonCancellable) {
            val playlistId = IrisClientRoomDatabase.get(app.applicationContext).tracksPlayedDao()
                    .addSongsToPlaylist(app.applicationContext, insertPlaylist, songs)
            setCurrentSong(playlistId, songId)
        }
    }

    /**
     * Inserts a playlist given by [insertPlaylist] with the [songs] and sets it
     * as current in the [IrisPlayerService].
     *
     * @param songs the list of songs to add to the playlist.
     * @param insertPlaylist the playlist the [songs] get added to.
     * @param songId an optional song id that, if supplied, is sent as the current song.
     */
    suspend fun playAllSongs(
        songs: List<SongColumns>,
        insertPlaylist: String,
        songId: String?
    ) {
        withContext(Dispatchers.IO + NonCancellable) {
            // insertPlaylist returns the id of the new playlist, and that id is what gets sent as
            // CURR_PLAYLIST.
            val playlistId: Int = IrisClientRoomDatabase.get(app.applicationContext)
                .tracksPlayedDao()
                .insertPlaylist(insertPlaylist, songs)
            setCurrentSong(playlistId, songId)
        }
    }

    /**
     * Calls [Iris.requestPlay] with the service messenger.
     */
    fun playIris() {
        if (connected.value as Boolean) {
            Iris.requestPlay(msgService)
        }
    }

    /**
     * Calls [Iris.requestPause] with the service messenger.
     */
    fun pauseIris() {
        if (connected.value as Boolean) {
            Iris.requestPause(msgService)
        }
    }

    /**
     * Sends a MSG_SET_CURR_PL_SONG message to [IrisPlayerService].
     * Used for telling the service the current playlist and song.
     */
    fun setCurrentSong(playlistId: Int, songId: String?) {
        // connected only turns true through onServiceConnected, which assigns msgService first, so
        // the lateinit is set whenever this check passes. Every sender uses the same guard.
        if (connected.value as Boolean) {
            val msg = Message.obtain(null, 40992)
            try {
                // Without a songId the playlist is still sent, and CURR_SONG reads back as null.
                val b = Bundle()
                b.putInt("CURR_PLAYLIST", playlistId)
                b.putString("CURR_SONG", songId)
                msg.data = b
                msgService.send(msg)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sets whether the player should loop at caller's behest.
     * Sends a MSG_REQUEST_LOOP message to [IrisPlayerService].
     */
    fun setLoop(loop: Boolean) {
        if (connected.value as Boolean) {
            // The request is only sent when it differs from the loop state last reported by the
            // service. loopEnabled is not changed here and is updated when the service replies
            // with code 149.
            if (loop != playerState.loopEnabled.value) {
                try {
                    val msg = Message.obtain(null, 20)
                    val b = Bundle()
                    b.putBoolean("LOOP", loop)
                    msg.data = b
                    msgService.send(msg)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Sets the Iris intensity value at caller's behest.
     * Sends a MSG_SET_IRIS_INTENSITY message to [IrisPlayerService].
     */
    fun setIrisIntensity(value: Float) {
        if (connected.value as Boolean) {
            try {
                val msg = Message.obtain(null, 33)
                val b = Bundle()
                b.putFloat("INTENSITY", value)
                msg.data = b
                msgService.send(msg)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Sets the Iris integration value at caller's behest.
     * Sends a MSG_SET_IRIS_INTEGRATION message to [IrisPlayerService].
     */
    fun setIrisIntegration(value: Float) {
        if (connected.value as Boolean) {
            try {
                val msg = Message.obtain(null, 34)
                val b = Bundle()
                b.putFloat("INTEGRATION", value)
                msg.data = b
                msgService.send(msg)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sets whether or not the Iris plugin should be enabled.
     * Sends a MSG_SET_IRIS_PLUGIN message to [IrisPlayerService] and logs the tap
     * for the current song.
     *
     * @param enabled determines if this should be enabled.
     */
    fun setIrisEnabled(enabled: Boolean) {
        if (connected.value as Boolean) {
            // This compares against the state last reported by the service with code 160, not
            // against a value set locally.
            if (enabled != playerState.irisPluginEnabled.value) {
                try {
                    val msg = Message.obtain(null, 32)
                    val b = Bundle()
                    b.putBoolean("ON", enabled)
                    msg.data = b
                    msgService.send(msg)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
                // The analytics event is logged even when the send above failed, and only when a
                // current song is loaded. Such a song must have a non-null title and artist.
                val value = playerState.currentSongLiveData.value
                if (value != null) {
                    val title = value.title!!
                    val artist = value.artist!!
                    val bundle = Bundle()
                    bundle.putBoolean("iris_enabled", enabled)
                    bundle.putString("title", title)
                    bundle.putString("artist", artist)
                    bundle.putString("source", AnalyticsTracker.sourceName(value.source))
                    bundle.putString("playlist_name", "")
                    AnalyticsTracker.analytics.logEvent("iris_button_tapped", bundle)
                }
            }
        }
    }

    /**
     * The Spotify refresh token and Basic credentials waiting to be sent to the service; null once
     * sent.
     */
    private var spotifyCredentials: Pair<String, String>? = null

    /**
     * Hands the Spotify refresh token and the Basic credentials (base64 of id:secret) to the
     * [IrisPlayerService] (MSG 4, REFRESH_TOKEN and B64_AUTH), which refreshes the access token and
     * answers with code 5. Sent at once when connected, else on the next connection.
     */
    fun connectSpotify(refreshToken: String, b64Auth: String) {
        spotifyCredentials = Pair(refreshToken, b64Auth)
        if (connected.value as Boolean) {
            sendSpotifyCredentials()
        }
    }

    private fun sendSpotifyCredentials() {
        val credentials = spotifyCredentials ?: return
        try {
            val msg = Message.obtain(null, 4)
            val b = Bundle()
            b.putString("REFRESH_TOKEN", credentials.first)
            b.putString("B64_AUTH", credentials.second)
            msg.data = b
            msgService.send(msg)
            spotifyCredentials = null
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /** Whether the view model is bound to the service (PlayerReadyLiveData reads it). */
    fun isPlayerServiceBound(): LiveData<Boolean> = connected

    /** The log tag, as PlayerReadyLiveData reads it. */
    @JvmField
    val TAG: String = tag
}
