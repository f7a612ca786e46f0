/*
 * Reacts to each song or null from an upstream flow. It makes the value the manager's current
 * song, publishes the song's metadata and album art to the media session, and routes the song to a
 * tracker channel chosen by its source value. Sources 0, 1 and 99 handle art in different ways: a
 * content descriptor check, a disk cache with a Glide fallback, or the art string used as is. A
 * null value clears the session metadata and, when a client messenger exists, resets the player
 * and refreshes the manager. One Unit goes downstream after each value is handled.
 */
package app.playlist

import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.support.v4.media.MediaMetadataCompat
import android.util.Log
import androidx.core.content.FileProvider
import app.artcache.StoreBitmapTarget
import app.data.model.SongRecord
import com.bumptech.glide.Glide
import com.drareria.consumer.R
import com.drareria.irisplayer.Iris
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

class PlaylistWatcher(
    private val manager: IrisPlayQueueManager
) : PlaylistManagerComponent() {

    @ExperimentalCoroutinesApi
    inner class PrepareSongFlow(
        private val upstream: Flow<SongRecord?>,
        private val prepareSongCollector: PrepareSongCollector
    ) : Flow<Unit> {
        override suspend fun collect(downstream: FlowCollector<Unit>) {
            upstream.collect(PrepareSongMapCollector(downstream))
        }

        inner class PrepareSongMapCollector(
            private val downstream: FlowCollector<Unit>
        ) : FlowCollector<SongRecord?> {
            override suspend fun emit(value: SongRecord?) {
                with(prepareSongCollector) {
                    // Set before any branch, so currentSong changes even when the value is null or
                    // no metadata can be built.
                    manager.currentSong = value
                    if (value != null) {
                        // Art and session metadata are skipped entirely when there is no builder
                        // or the song has no art string, but the tracker routing below still runs.
                        manager.metadataBuilder?.let { builder ->
                            value.albumArtUri?.let { albumArt ->
                                val uri = Uri.parse(albumArt)
                                when (value.source) {
                                    0 -> {
                                        manager.populateMetadata(value, builder)

                                        // The descriptor is opened only to test that the content
                                        // uri can be read, and it is closed in finally whether the
                                        // open succeeded or threw.
                                        var pfd: ParcelFileDescriptor? = null
                                        try {
                                            pfd =
                                                manager.context.contentResolver.openFileDescriptor(
                                                    uri,
                                                    "r"
                                                )
                                            // The art uri key is set only below Android R (API 30)
                                            // and only when the open returned a descriptor.
                                            if (pfd != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                                builder.putString(
                                                    MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI,
                                                    albumArt
                                                )
                                            }
                                        } catch (e: Exception) {
                                            // A failed open is logged and swallowed, so the
                                            // metadata is still published, just without the art
                                            // uri.
                                            Log.e(
                                                "PlaylistManager",
                                                "$albumArt does not exist. Input should be valid uri"
                                            )
                                        } finally {
                                            pfd?.close()
                                        }
                                        manager.mediaSession?.run {
                                            setMetadata(builder.build())

                                        }
                                    }
                                    1 -> {
                                        manager.populateMetadata(value, builder)
                                        manager.storage.run {
                                            // The attachment is invoked directly on a cache hit
                                            // and is otherwise handed to StoreBitmapTarget
                                            // together with the cache file name.
                                            val attachment = ArtLoadCallback(
                                                builder,
                                                value,
                                                manager,
                                                value
                                            )
                                            // cache file name derived from the art url
                                            val filename =
                                                albumArt.replace("://", "_").replace(".", "_")
                                                    .replace("/", "_").run {
                                                        "${substring(
                                                            0,
                                                            indexOf('_')
                                                        )}.${substring(indexOf('_') + 1, length)}"
                                                    }

                                            if (dir.list()?.contains(filename) == true) {
                                                val file = File(dir, filename)
                                                // Sets the cached file's modification time to now on
                                                // every hit.
                                                file.setLastModified(System.currentTimeMillis())
                                                // Exposes the file through the FileProvider named by
                                                // the fileprovider string resource, so the
                                                // attachment gets a content uri rather than a file
                                                // path.
                                                val attachedUri = FileProvider.getUriForFile(
                                                    context,
                                                    context.getString(R.string.fileprovider),
                                                    file
                                                )
                                                attachment.invoke(
                                                    attachedUri
                                                )
                                                Log.i(
                                                    "ArtCacheManager",
                                                    "AlbumArt already in cache: $attachedUri"
                                                )

                                            } else {
                                                // On a miss, Glide loads the art string as a bitmap
                                                // using the application context, so the request's
                                                // lifecycle follows the application.
                                                Glide.with(
                                                    context.applicationContext
                                                ).asBitmap()
                                                    .load(albumArt)
                                                    .into(StoreBitmapTarget(this, filename, attachment))

                                            }
                                        }
                                    }
                                    99 -> {
                                        manager.populateMetadata(value, builder)

                                        // Unlike source 0, the art string is put as is without a
                                        // check that it can be opened, and again only below
                                        // Android R.
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                            builder.putString(
                                                MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI,
                                                albumArt
                                            )
                                        }
                                        manager.mediaSession?.run {
                                            setMetadata(builder.build())

                                        }

                                    }
                                }
                            }
                        }

                        // Routing runs for every non-null song whatever happened with its art, and
                        // a source other than 0, 1 or 99 is sent to no channel.
                        when (value.source) {
                            0 -> {
                                manager.previousSongTracker.channel.send(
                                    value
                                )
                            }
                            1 -> {
                                manager.repeatTracker.channel.send(
                                    value
                                )
                            }
                            99 -> {
                                manager.queueChangeTracker.channel.send(
                                    value
                                )
                            }
                        }

                    } else {
                        // A null value means there is no song, so the session metadata is cleared.
                        manager.mediaSession?.run {
                            setMetadata(null)

                        }
                        // Reset and refresh both depend on the messenger, so without one only the
                        // metadata is cleared.
                        manager.clientMessenger?.let {
                            Iris.reset(it)
                            manager.refresh()
                        }
                    }
                }
                // Emitted only after the value is fully handled, including any suspending channel
                // send, so downstream sees one Unit per upstream value.
                downstream.emit(Unit)
            }

        }
    }


}
