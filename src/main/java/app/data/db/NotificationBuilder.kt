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

import f0.h.c.f
import f0.h.c.i

import f0.t.e.a

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NotificationBuilder(val context: Context) {

    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    val rewindAction = f(R.drawable.ic_rewind_icon, context.getString(R.string.notification_skip_to_previous)
            , MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS))

    val playAction = f(R.drawable.ic_play_icon, context.getString(R.string.notification_play)
            , MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PLAY))

    val pauseAction = f(R.drawable.ic_pause_icon, context.getString(R.string.notification_pause)
            , MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PAUSE))

    val skipNextAction = f(R.drawable.ic_fast_forward_icon, context.getString(R.string.notification_skip_to_next)
            , MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_SKIP_TO_NEXT))

    val stopPendingIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_STOP)

    suspend fun buildNotification(sessionToken: MediaSessionCompat.Token): Notification {
        // Channels exist only from API 26; the channel is created once and reused by later calls.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                   && (notificationManager.getNotificationChannel("com.drareria.irisplayer.nowplaying") == null)) {
            // IMPORTANCE_LOW posts without sound.
            val notificationChannel = NotificationChannel("com.drareria.irisplayer.nowplaying", context.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_LOW)
            notificationChannel.description = context.getString(R.string.notification_channel_description)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        val controller = MediaControllerCompat(context, sessionToken)
        val mediaMetadata = controller.metadata
        // Build the description from the metadata and cache it when none is cached yet
        val description = mediaMetadata.p ?: run {
            val mediaId = mediaMetadata.b(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
            val text = arrayOfNulls<CharSequence>(3)
            val displayTitle = mediaMetadata.n.getCharSequence(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE)
            // With no display title, the first three non-empty texts from MediaMetadataCompat.k
            // fill title, subtitle and description in order, so an empty key shifts later texts
            // forward.
            if (TextUtils.isEmpty(displayTitle)) {
                var textIndex = 0
                var keyIndex = 0
                val keyMax = 3
                // Stops after three texts or when the keys run out; unfilled slots stay null.
                while (textIndex < keyMax && keyIndex < MediaMetadataCompat.k.size) {
                    val key = MediaMetadataCompat.k[keyIndex++]
                    val text2 = mediaMetadata.c(key)
                    if (!TextUtils.isEmpty(text2)) {
                        text[textIndex++] = text2
                    }
                }
            } else {
                text[0] = displayTitle
                text[1] = mediaMetadata.n.getCharSequence(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE)
                text[2] = mediaMetadata.n.getCharSequence(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION)
            }

            var iconBitmap: Bitmap? = null
            // The first key yielding a Bitmap wins; a read that throws is logged and treated as
            // absent, so later keys are still tried.
            for (key in MediaMetadataCompat.l) {
                iconBitmap = try {
                    mediaMetadata.n.getParcelable<Bitmap>(key)
                } catch (e: Exception) {
                    Log.w("MediaMetadata", "Failed to retrieve a key as Bitmap.", e)
                    null
                }

                if (iconBitmap != null) {
                    break
                }
            }
            var iconUri: Uri? = null
            // The first non-empty string among these keys becomes the icon URI.
            for (key in MediaMetadataCompat.m) {
                val mediaUri = mediaMetadata.b(key)
                if (!TextUtils.isEmpty(mediaUri)) {
                    iconUri = Uri.parse(mediaUri)
                    break
                }
            }
            val mediaUriString = mediaMetadata.b(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)
            val mediaUri = if (TextUtils.isEmpty(mediaUriString)) null else Uri.parse(mediaUriString)
            val extras = Bundle()
            // Only keys present in the metadata are copied, so a stored zero stays distinct from a
            // missing key.
            if (mediaMetadata.n.containsKey(MediaMetadataCompat.METADATA_KEY_BT_FOLDER_TYPE)) {
                extras.putLong(MediaDescriptionCompat.EXTRA_BT_FOLDER_TYPE, mediaMetadata.n.getLong(MediaMetadataCompat.METADATA_KEY_BT_FOLDER_TYPE, 0L))
            }
            if (mediaMetadata.n.containsKey(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS)) {
                extras.putLong(MediaDescriptionCompat.EXTRA_DOWNLOAD_STATUS, mediaMetadata.n.getLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS, 0L))
            }
            // An empty extras bundle is passed as null; storing the result means later calls skip
            // this rebuild.
            mediaMetadata.p = MediaDescriptionCompat(mediaId, text[0], text[1], text[2], iconBitmap, iconUri
                    , if (extras.isEmpty) null else extras, mediaUri)
            mediaMetadata.p
        }

        val playbackState = controller.playbackState
        val builder = i(context, "com.drareria.irisplayer.nowplaying")

        // Each button is added only when its action flag is set in playbackState.n; buffering
        // counts as playing and gets pause, otherwise play needs ACTION_PLAY, or ACTION_PLAY_PAUSE
        // while paused.
        if ((playbackState.n and PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0L) {
            builder.b.add(rewindAction)
        }
        when {
            (playbackState.j == PlaybackStateCompat.STATE_BUFFERING) ||
                    (playbackState.j == PlaybackStateCompat.STATE_PLAYING) -> builder.b.add(pauseAction)

            ((playbackState.n and PlaybackStateCompat.ACTION_PLAY) != 0L) ||
                    ((playbackState.n and PlaybackStateCompat.ACTION_PLAY_PAUSE) != 0L &&
                            playbackState.j == PlaybackStateCompat.STATE_PAUSED) -> builder.b.add(playAction)
        }
        if ((playbackState.n and PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0L) {
            builder.b.add(skipNextAction)
        }

        val mediaStyle = a().apply {
            d = stopPendingIntent
            c = sessionToken
            b = intArrayOf(0, 1, 2)
        }

        // Resolved on Dispatchers.IO; with no icon URI the large icon stays null.
        val largeIconBitmap = description.o?.let { withContext(Dispatchers.IO) { resolveUriAsBitmap(context, it) } }

        builder.apply {
            f = controller.sessionActivity
            c(description.l)
            d(description.k)
            // Swiping the notification away fires the same stop media button intent.
            r.deleteIntent = stopPendingIntent
            f(largeIconBitmap)
            // Notification.FLAG_ONLY_ALERT_ONCE
            e(8, true)
            r.icon = R.drawable.ic_iris_logo
            g(mediaStyle)
            // public visibility on the lock screen
            o = 1
        }
        return builder.a()
    }
}
