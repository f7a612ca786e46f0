/*
 * For each song record, stores its row id as the last song id. It then sends the client messenger
 * a message whose bundle carries that id under "ID" and the songId under "URI".
 */
package app.playlist

import android.os.Bundle
import android.os.Message
import android.os.RemoteException
import app.data.model.SongRecord
import kotlinx.coroutines.flow.FlowCollector

class PrepareSongSpotifySendCollector(
    val collector: FlowCollector<Unit>,
    val `$receiver`: PrepareSongSpotifySend
) : FlowCollector<SongRecord> {
    override suspend fun emit(value: SongRecord) {
        // With no client messenger, nothing is sent and lastSongId keeps its old value.
        `$receiver`.tracker.manager.clientMessenger?.apply {
            val id = value.rowId.toLong()
            `$receiver`.tracker.manager.lastSongId = id
            val uri = value.songId
            try {
                // 24 is the message code for setting a Spotify URI
                val message = Message.obtain(null, 24)
                val bundle = Bundle()
                bundle.putLong("ID", id)
                bundle.putString("URI", uri)
                message.data = bundle
                send(message)
            } catch (e: RemoteException) {
                // A failed send is only printed, and Unit is still emitted below.
                e.printStackTrace()
            }
        }
        // Emitted for every record, whether or not a message was sent.
        collector.emit(Unit)
    }
}
