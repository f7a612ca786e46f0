/*
 * Builds the now-playing notification for a media session. On Android O and later it first makes
 * sure a low-importance channel exists, then reads metadata and playback state through a
 * MediaControllerCompat created from the session token. The prebuilt action fields are added in a
 * fixed order (previous, play or pause, next) according to the state's action flags, and
 * MediaStyle shows the first three of them in compact view. Every button and the stop intent are
 * media-button PendingIntents, so taps reach the session as key events. The artwork is decoded on
 * the IO dispatcher, which is why buildNotification suspends.
 */
package app.data.db

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.util.Log

import androidx.media.session.MediaButtonReceiver

import com.drareria.consumer.R

import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NotificationBuilder(val context: Context) {

    /**
     * Fetched once at construction and used only to look up and create the channel.
     */
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * The actions are built once per instance and reused on every rebuild; each PendingIntent
     * delivers its PlaybackStateCompat action to the session through MediaButtonReceiver.
     */
    val rewindAction = NotificationCompat.Action(R.drawable.ic_rewind_icon, context.getString(R.string.notification_skip_to_previous)
            , MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS))

    val playAction = NotificationCompat.Action(R.drawable.ic_play_icon, context.getString(R.string.notification_play)
            , MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PLAY))

    val pauseAction = NotificationCompat.Action(R.drawable.ic_pause_icon, context.getString(R.string.notification_pause)
            , MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PAUSE))

    val skipNextAction = NotificationCompat.Action(R.drawable.ic_fast_forward_icon, context.getString(R.string.notification_skip_to_next)
            , MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_SKIP_TO_NEXT))

    /**
     * Serves as both the MediaStyle cancel button and the delete intent, so cancelling or swiping
     * the notification away sends ACTION_STOP.
     */
    val stopPendingIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_STOP)

    suspend fun buildNotification(sessionToken: MediaSessionCompat.Token): Notification {
        // NotificationChannel exists only from API O on; the null lookup makes repeated calls
        // create the channel just once.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                   && (notificationManager.getNotificationChannel("com.drareria.irisplayer.nowplaying") == null)) {
            // IMPORTANCE_LOW keeps the channel silent.
            val notificationChannel = NotificationChannel("com.drareria.irisplayer.nowplaying", context.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_LOW)
            notificationChannel.description = context.getString(R.string.notification_channel_description)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // A new controller is created on each call, so the notification always reflects the
        // session's current metadata and state.
        val controller = MediaControllerCompat(context, sessionToken)
        val mediaMetadata = controller.metadata
        // Build the description from the metadata and cache it when none is cached yet
        val description = mediaMetadata.description

        val playbackState = controller.playbackState
        val builder = NotificationCompat.Builder(context, "com.drareria.irisplayer.nowplaying")

        // Each button is added only when its action flag is set in playbackState.actions; buffering
        // counts as playing and gets pause, otherwise play needs ACTION_PLAY, or ACTION_PLAY_PAUSE
        // while paused.
        if ((playbackState.actions and PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0L) {
            // Order of adds matters, since the compact-view indexes below refer to positions in
            // mActions.
            builder.mActions.add(rewindAction)
        }
        when {
            (playbackState.state == PlaybackStateCompat.STATE_BUFFERING) ||
                    (playbackState.state == PlaybackStateCompat.STATE_PLAYING) -> builder.mActions.add(pauseAction)

            ((playbackState.actions and PlaybackStateCompat.ACTION_PLAY) != 0L) ||
                    ((playbackState.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE) != 0L &&
                            playbackState.state == PlaybackStateCompat.STATE_PAUSED) -> builder.mActions.add(playAction)
        }
        // For example, state PLAYING with actions SKIP_TO_PREVIOUS|SKIP_TO_NEXT gives [rewind,
        // pause, next]. State STOPPED with only ACTION_PLAY_PAUSE adds no middle button, so next
        // alone lands at index 0.
        if ((playbackState.actions and PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0L) {
            builder.mActions.add(skipNextAction)
        }

        // IntArray(minOf(size, 3)) { it } yields [0,1,2] for three or more actions, [0,1] for two,
        // and an empty array when none were added.
        val mediaStyle = MediaStyle()
            .setCancelButtonIntent(stopPendingIntent)
            .setMediaSession(sessionToken)
            .setShowActionsInCompactView(*IntArray(minOf(builder.mActions.size, 3)) { it })


        // When iconUri is null the large icon is null; otherwise the decode runs on Dispatchers.IO
        // rather than on the caller's thread.
        val largeIconBitmap = description.iconUri?.let { withContext(Dispatchers.IO) { resolveUriAsBitmap(context, it) } }

        builder.apply {
            setContentIntent(controller.sessionActivity)
            setContentTitle(description.title)
            setContentText(description.subtitle)
            setDeleteIntent(stopPendingIntent)
            setLargeIcon(largeIconBitmap)
            // Notification.FLAG_ONLY_ALERT_ONCE
            setOnlyAlertOnce(true)
            setSmallIcon(R.drawable.ic_iris_logo)
            setStyle(mediaStyle)
            // public visibility on the lock screen
            setVisibility(1)
        }
        return builder.build()
    }

    /** Decodes the image at [uri] (body in ResolveUriCoroutine); null when it can't be opened. */
    fun resolveUriAsBitmap(context: Context, uri: Uri): Bitmap? =
        ResolveUriCoroutine(this, uri, null).invokeSuspend(Unit) as Bitmap?
}
