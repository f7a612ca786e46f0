/*
 * For each song record, opens a read-only descriptor on its audio content URI and records the row
 * id as the last song id. It then hands the detached descriptor to Iris through the client
 * messenger. One Unit is emitted per record that gets past the open call.
 */
package app.playlist

import android.net.Uri
import android.provider.MediaStore
import app.data.model.SongRecord
import com.drareria.irisplayer.Iris
import kotlinx.coroutines.flow.FlowCollector

class PrepareSongLocalOpenFdCollector(
    val collector: FlowCollector<Unit>,
    val `$receiver`: PrepareSongLocalOpenFd
) : FlowCollector<SongRecord> {
    override suspend fun emit(value: SongRecord) {
        // The URI is the external audio collection URI plus "/" plus songId. For example, songId
        // 42 gives that base followed by "/42".
        val songUri = Uri.parse(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString() + "/" + value.songId
        )
        // A null result skips both blocks below, so lastSongId keeps its old value and nothing is
        // sent.
        val descriptor =
            `$receiver`.tracker.manager.context.contentResolver.openFileDescriptor(
                songUri, "r"
            )
        if(descriptor != null) {
            descriptor.fd
            // lastSongId takes the rowId, not the songId used in the URI.
            `$receiver`.tracker.manager.lastSongId = value.rowId.toLong()
        }
        if (descriptor != null) {
            val messenger = `$receiver`.tracker.manager.clientMessenger
            if (messenger != null) {
                // the size has to be read before the descriptor is detached
                val statSize = descriptor.statSize
                with(Iris) {
                    setUriFd(messenger,
                        value.rowId.toLong(), descriptor.detachFd().toLong(), 0, statSize
                    )
                }
            } else {
                // With no messenger, nobody takes the descriptor, so it is closed here.
                descriptor.close()
            }
        }
        // Runs even when the descriptor was null, so downstream sees one Unit per such record.
        collector.emit(Unit)
    }
}
