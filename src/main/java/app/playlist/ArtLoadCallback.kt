/*
 * Adds a delivered album-art uri to the song's metadata builder and publishes the result on the
 * manager's media session.
 */
package app.playlist

import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import app.data.model.SongRecord

/**
 * Receives the cached album-art uri of a Spotify song and publishes the song's metadata with it.
 */
class ArtLoadCallback(
    private val builder: MediaMetadataCompat.Builder,
    private val song: SongRecord,
    private val manager: IrisPlayQueueManager,
    private val current: SongRecord
) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        // A uri that arrives after the song stopped being current is dropped, so the newer song's
        // metadata is left alone.
        if (song != manager.currentSong) return
        builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, uri.toString())
        manager.mediaSession?.setMetadata(builder.build())
    }
}
