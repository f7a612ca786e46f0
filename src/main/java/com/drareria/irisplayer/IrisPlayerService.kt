/*
 * Runs a bound, sticky service that hosts the native IrisPlayer, a play-queue manager and a
 * MediaSession, and relays commands between bound clients and the player. Clients send Messages to
 * serviceMessenger, and IncomingHandler dispatches each one by its what code to the player, the
 * queue manager or the controller's transport controls. Transport commands reach
 * mediaSessionCallback, which handles audio focus and the noisy receiver before calling the
 * player. State and metadata changes return through MediaControllerCallback, which posts the
 * notification and moves the service in and out of the foreground. onCreate must run before any
 * message arrives, since the handler uses the lateinit fields it sets.
 */
package com.drareria.irisplayer

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import androidx.media.session.MediaButtonReceiver

import com.drareria.consumer.R
import com.drareria.irisplayer.player.IrisPlayer
import app.playlist.IrisPlayQueueManager as PlayQueueManager
import app.spotify.token.TokenManager
import app.data.db.NotificationBuilder
import app.network.touch.ResettableTimer
import com.drareria.irisplayer.player.IrisNativeLib

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Extends LifecycleService so lifecycleScope is available and the service can act as the lifecycle
 * owner when observing the TokenManager.
 */
class IrisPlayerService : LifecycleService() {

    private lateinit var mMediaSession: MediaSessionCompat
    private lateinit var irisPlayer: IrisPlayer
    private lateinit var mMediaController: MediaControllerCompat
    /**
     * Reply messenger of the current client; set by the registration message and cleared in
     * onUnbind, so every send to it is null-safe.
     */
    private var clientMessenger: Messenger? = null
    private lateinit var irisPlayQueueManager: PlayQueueManager
    private lateinit var mAudioMgr: AudioManager
    private lateinit var notificationManager: NotificationManagerCompat
    private lateinit var notificationBuilder: NotificationBuilder
    private lateinit var mTokenManager: TokenManager

    /**
     * START_STICKY makes the system recreate the service after killing it.
     */
    private val startCommandResult = Service.START_STICKY
    /**
     * Returned from onUnbind so that onRebind is called when a client binds again.
     */
    private val allowRebind = true
    /**
     * The same messenger is given to clients, to the queue manager as its clientMessenger and to
     * Iris calls, so all of them route into IncomingHandler.
     */
    private val serviceMessenger: Messenger = Messenger(IncomingHandler())
    /**
     * Built once in the init block and reused by both the request and the abandon call, so
     * abandoning refers to the request that was granted.
     */
    private val audioFocusRequest: AudioFocusRequestCompat
    var focusState = -1
    /**
     * Guards every register and unregister of noisyReceiver, so it is never registered twice or
     * unregistered when absent.
     */
    private var noisyReceiverRegistered = false


    /**
     * The no-argument Handler binds to the looper of the thread that constructs the service, so
     * all messages are handled there.
     */
    private inner class IncomingHandler : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Registers the sender: its replyTo becomes the client messenger, a player
                // listener and the queue manager's reply target. Its package, found from
                // sendingUid, supplies a launch intent with the notification extra set; if there
                // is none, the session activity becomes null.
                1 -> {
                    clientMessenger = msg.replyTo
                    irisPlayer.messengerList.add(msg.replyTo)
                    irisPlayQueueManager.serviceMessenger = msg.replyTo

                    val app = applicationContext
                    val packageName = app.packageManager.getNameForUid(msg.sendingUid)
                    val resultIntent =
                        packageManager?.getLaunchIntentForPackage(packageName!!)?.apply {
                            putExtra(getString(R.string.notification_intent_extra), true)
                        }
                    val pendingIntent: PendingIntent? =
                        resultIntent?.let { intent ->
                            PendingIntent.getActivity(this@IrisPlayerService, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                        }
                    mMediaSession.setSessionActivity(pendingIntent)

                }
                // A missing PERMISSION key reads as false; this overwrites the value onCreate
                // seeded from the storage permission check.
                8192 -> irisPlayQueueManager.shuffleEnabled.value = (msg.data.getBoolean("PERMISSION"))
                // A missing TOKEN skips the call entirely.
                3 -> msg.data.getString("TOKEN")?.let { irisPlayer.nativePlayerLoginSpotify(it) }
                32 -> irisPlayer.nativePlayerIrisPlugin(msg.data.getBoolean("ON"))
                192 -> irisPlayer.nativePlayerRequestUIState()
                20 -> irisPlayer.nativePlayerloop(msg.data.getBoolean("LOOP"))
                19 -> irisPlayer.nativePlayerseek(msg.data.getLong("POS"))
                // Both keys are required; a missing one throws at the !! before any TokenManager
                // is made.
                4 -> {
                    val token: String = msg.data.getString("REFRESH_TOKEN")!!
                    val b64Auth: String = msg.data.getString("B64_AUTH")!!

                    /** Initialize a TokenManager to request and obtain OAuth tokens. */
                    mTokenManager = TokenManager(lifecycleScope, b64Auth, token)
                    // Runs for every emitted value; nulls are ignored, and a non-empty string also
                    // sets the queue manager's repeatEnabled to true.
                    mTokenManager.observe(this@IrisPlayerService, Observer {
                        if (it != null) {
                            if (it.isNotEmpty()) irisPlayQueueManager.repeatEnabled.value = true

                            /** Pass the token on to the native player through the service's own messenger */
                            Iris.connectSpotify(serviceMessenger, it)

                            /** Send the access and refresh tokens to the bound client */
                            val msg = Message.obtain(null, 5)
                            val data = Bundle()
                            data.putString("ACCESS_TOKEN", it)
                            data.putString("REFRESH_TOKEN", mTokenManager.refreshToken)
                            msg.data = data
                            // After onUnbind this is null, so the token reply is dropped.
                            clientMessenger?.send(msg)
                        }
                    })

                }
                40992 -> {
                    // A missing CURR_PLAYLIST reads as 0 and a missing CURR_SONG as null.
                    irisPlayQueueManager.prepareSong(msg.data.getString("CURR_SONG"), msg.data.getInt("CURR_PLAYLIST"))
                }
                // All four values are read as longs with 0 for absent keys; note the player takes
                // them in the order id, fd, offset, len.
                21 -> {
                    val offset = msg.data.getLong("OFFSET")
                    val len = msg.data.getLong("LENGTH")
                    val id = msg.data.getLong("ID")
                    val fd = msg.data.getLong("FD")
                    irisPlayer.nativePlayerSetUriFd(id, fd, offset, len)
                }
                24 -> {
                    val id = msg.data.getLong("ID")
                    val uri = msg.data.getString("URI")
                    // A missing URI throws at the !!.
                    irisPlayer.nativePlayerSetUriS(id, uri!!)
                }
                // Transport commands go through the controller instead of the player so they pass
                // mediaSessionCallback and its audio-focus handling.
                40962 -> mMediaController.transportControls.skipToPrevious()
                40961 -> mMediaController.transportControls.skipToNext()
                18 -> mMediaController.transportControls.pause()
                16 -> mMediaController.transportControls.play()
                9 -> mMediaController.transportControls.stop()
                34 -> irisPlayer.nativePlayerSetIrisIntegration(msg.data.getFloat("INTEGRATION"))
                33 -> irisPlayer.nativePlayerSetIrisIntensity(msg.data.getFloat("INTENSITY"))
                else -> super.handleMessage(msg)
            }
        }
    }

    /**
     * super.onBind is called for its lifecycle dispatch and its result is ignored; clients always
     * receive serviceMessenger's binder.
     */
    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return serviceMessenger.binder
    }

    /**
     * Reached because onUnbind returns true; a returning client must send the registration message
     * again, since onUnbind cleared its messenger.
     */
    override fun onRebind(intent: Intent) {
        // noop
    }

    /**
     * The player must exist before the queue manager is linked to it, and the session before the
     * controller that wraps it.
     */
    override fun onCreate() {
        super.onCreate()

        /* Init player */
        irisPlayer = IrisPlayer()
        irisPlayQueueManager = PlayQueueManager(this, lifecycleScope)
        irisPlayQueueManager.clientMessenger = serviceMessenger
        // Makes the queue manager a listener of the player, so player messages reach its handler
        // as well as any bound client.
        irisPlayer.messengerList.add(irisPlayQueueManager.handlerMessenger)
        irisPlayQueueManager.shuffleEnabled.value = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

        /* Init audio manager */
        mAudioMgr = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        /* Init mediasession */
        mMediaSession = MediaSessionCompat(this, "IrisMusicService").apply {
            // The first state is STATE_NONE at position 0 and speed 0, which updateNotification
            // treats as needing no notification.
            isActive = true
            setCallback(mediaSessionCallback)
            val initialState = irisPlayer.playbackStateCompatBuilder.setState(PlaybackStateCompat.STATE_NONE, 0L, 0.0f).build()
            setPlaybackState(initialState)
        }

        /* Register controller */
        mMediaController = MediaControllerCompat(this, mMediaSession).apply { registerCallback(MediaControllerCallback()) }
        // The player and queue manager share this session and the player's metadata builder, so
        // what they publish is what MediaControllerCallback sees.
        irisPlayer.mMediaSession = mMediaSession
        irisPlayQueueManager.mediaSession = mMediaSession
        irisPlayQueueManager.metadataBuilder = irisPlayer.mediaMetadataCompatBuilder

        /* Init Notification Manager */
        notificationBuilder = NotificationBuilder(this)
        notificationManager = NotificationManagerCompat.from(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // Converts media-button intents into session callbacks; handleIntent ignores a null intent
        // or one with another action.
        MediaButtonReceiver.handleIntent(mMediaSession, intent)
        return startCommandResult
    }

    override fun onUnbind(intent: Intent): Boolean {
        // Uses the queue manager's copy of the messenger, which holds the same replyTo stored at
        // registration.
        irisPlayer.messengerList.remove(irisPlayQueueManager.serviceMessenger)
        irisPlayQueueManager.serviceMessenger = null
        clientMessenger = null
        return allowRebind
    }

    /**
     * Unregistering is guarded by the flag because unregistering a receiver that is not registered
     * throws.
     */
    override fun onDestroy() {
        mMediaSession.apply { isActive = false; release() }
        irisPlayer.delete()
        if (noisyReceiverRegistered) unregisterReceiver(noisyReceiver)
        super.onDestroy()
    }

    private inner class MediaControllerCallback : MediaControllerCompat.Callback() {
        /**
         * Set after startForeground runs; reset only when the stop timer expires.
         */
        var isForeground = false
        /**
         * Created on the first pause-like state while in the foreground and then reused;
         * timerRunning keeps repeated pauses from restarting its countdown.
         */
        private var stopTimer: ResettableTimer? = null
        private var timerRunning = false

        /**
         * Ignores the metadata argument and rebuilds from the controller's current state, since
         * the notification is built from the session token.
         */
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            mMediaController.playbackState?.let {
                // lifecycleScope is cancelled when the service is destroyed, so a pending update
                // never runs after onDestroy.
                lifecycleScope.launch {
                    updateNotification(it)
                }
            }
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            state?.let {
                lifecycleScope.launch {
                    updateNotification(state)
                }
            }
        }

        /**
         * Builds a notification only when metadata exists and the state is not STATE_NONE. Playing
         * or buffering cancels any pending stop and enters the foreground once; paused, stopped,
         * none or error keep the notification and start the 30 s timer. Other states return
         * unchanged.
         */
        private suspend fun updateNotification(state: PlaybackStateCompat) {
            val updatedState: Int = state.state
            val notification: Notification? =
                if (mMediaController.metadata == null || updatedState == PlaybackStateCompat.STATE_NONE)
                    null
                else
                    notificationBuilder.buildNotification(mMediaSession.sessionToken)

            when (updatedState) {
                PlaybackStateCompat.STATE_BUFFERING,
                PlaybackStateCompat.STATE_PLAYING -> {
                    stopTimer?.cancel()
                    timerRunning = false
                    if (notification != null) {
                        notificationManager.notify(NOTIFICATION_ID, notification)
                        if (!isForeground) {
                            // The service is started as well as bound so it survives clients
                            // unbinding; startForeground must follow startForegroundService
                            // promptly.
                            ContextCompat.startForegroundService(applicationContext, Intent(applicationContext, this@IrisPlayerService.javaClass))
                            startForeground(NOTIFICATION_ID, notification)
                            isForeground = true
                        }
                    }
                }
                PlaybackStateCompat.STATE_NONE,
                PlaybackStateCompat.STATE_STOPPED,
                PlaybackStateCompat.STATE_PAUSED,
                PlaybackStateCompat.STATE_ERROR -> {
                    if (isForeground) {
                        if (notification != null) notificationManager.notify(NOTIFICATION_ID, notification)
                        // 30000 ms total with 1000 ms ticks; only expiry matters, and a play or
                        // buffering state before then cancels it.
                        if (stopTimer == null) stopTimer = object : ResettableTimer(30000L, 1000L) {
                            override fun onTick(millisUntilFinished: Long) {
                                //No-op
                            }

                            override fun onExpired() {
                                Log.i(LOG_TAG, "Calling StopForeground!")
                                // false leaves the notification posted while the service leaves
                                // the foreground.
                                stopForeground(false)
                                isForeground = false
                            }
                        }
                        if (!timerRunning) {
                            stopTimer?.start()
                            timerRunning = true
                        }
                    }
                }
                else -> return
            }
        }
    }

    private val mediaSessionCallback: MediaSessionCompat.Callback = object : MediaSessionCompat.Callback() {
        // Playback starts only when focus is granted; otherwise the player is untouched. The noisy
        // receiver is registered here so that unplugging headphones during playback triggers a
        // pause request.
        override fun onPlay() {
            if (AudioManagerCompat.requestAudioFocus(mAudioMgr, audioFocusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                val noisyIntentFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
                if (!noisyReceiverRegistered) {
                    registerReceiver(noisyReceiver, noisyIntentFilter)
                    noisyReceiverRegistered = true
                }
                irisPlayer.nativePlayerplay()
            }
        }

        override fun onPause() {
            // The player is paused and the receiver dropped only when abandoning focus reports
            // granted.
            if (AudioManagerCompat.abandonAudioFocusRequest(mAudioMgr, audioFocusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                irisPlayer.nativePlayerpause()
                if (noisyReceiverRegistered) {
                    unregisterReceiver(noisyReceiver)
                    noisyReceiverRegistered = false
                }
            }
        }

        override fun onSkipToNext() {
            // Sends 1 for next and 2 for previous on a background coroutine, since send may
            // suspend until the channel can accept it.
            lifecycleScope.launch(Dispatchers.Default) {
                irisPlayQueueManager.skipSong.skipChannel.send(1)
            }
        }

        override fun onSkipToPrevious() {
            lifecycleScope.launch(Dispatchers.Default) {
                irisPlayQueueManager.skipSong.skipChannel.send(2)
            }
        }

        override fun onSeekTo(pos: Long) {
            irisPlayer.nativePlayerseek(pos)
        }

        override fun onStop() {
            irisPlayer.nativePlayerreset()
        }
    }

    /**
     * Receives ACTION_AUDIO_BECOMING_NOISY and sends a pause request through Iris with the service
     * messenger instead of pausing the player directly.
     */
    private val noisyReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Iris.requestPause(serviceMessenger)
        }
    }

    companion object {
        const val DEFAULT_STATE = 0

        private const val LOG_TAG = "IrisPlayerService"
        /**
         * notify and startForeground share this id, so each update replaces the same notification.
         */
        private const val NOTIFICATION_ID = 1799

        /**
         * Loads the native library when the class is initialised, before onCreate creates any
         * IrisPlayer.
         */
        init {
            IrisNativeLib.loadLibrary("native-lib")
        }
    }

    /**
     * Runs at construction, before onCreate, which lets audioFocusRequest be a val. Focus changes
     * go to AudioFocusListener on the main looper, and setWillPauseWhenDucked(false) lets the
     * system lower the volume instead of expecting the app to pause.
     */
    init {
        val audioListener = AudioFocusListener(this)
        val audioAttributesCompat = AudioAttributesCompat.Builder()
            .setUsage(AudioAttributesCompat.USAGE_MEDIA)
            .setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
            .build()
        val focusHandler = Handler(Looper.getMainLooper())
        audioFocusRequest = AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
            .setAudioAttributes(audioAttributesCompat)
            .setOnAudioFocusChangeListener(audioListener, focusHandler)
            .setWillPauseWhenDucked(false)
            .build()
    }
}
