/*
 * Hands each song's raw resource to the Iris player as a file descriptor with an offset and a
 * length, then emits one Unit downstream. lastSongId is updated whenever a descriptor is obtained,
 * and PlayQueueManager compares it against events with code 147.
 */
package app.playlist

import app.data.model.SongRecord
import com.drareria.irisplayer.Iris
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class QueueChangeTracker(
    private val manager: IrisPlayQueueManager
) : PlaylistManagerComponent() {

    @OptIn(ExperimentalCoroutinesApi::class)
    inner class PrepareEmbeddedFlow(
        private val upstream: Flow<SongRecord>,
        private val embeddedCollector: PrepareEmbeddedCollector
    ) : Flow<Unit> {

        override suspend fun collect(downstream: FlowCollector<Unit>) {
            upstream.collect(PrepareEmbeddedMapCollector(downstream))
        }

        inner class PrepareEmbeddedMapCollector(private val downstream: FlowCollector<Unit>) :
            FlowCollector<SongRecord> {
            override suspend fun emit(value: SongRecord) {

                // data holds the raw resource id of the song
                val afd =
                    manager.context.resources.openRawResourceFd(value.data!!.toInt())
                val pfd = afd.parcelFileDescriptor
                // A null descriptor leaves both lastSongId and the player untouched.
                if (pfd != null)
                    manager.lastSongId = value.rowId.toLong()
                pfd?.let {
                    // Without a messenger, the asset descriptor is closed instead of being handed
                    // over.
                    manager.clientMessenger?.let { messenger ->
                        val length = afd.length
                        val startOffset = afd.startOffset
                        // detachFd passes ownership of the raw descriptor number to the Iris call,
                        // and the offset and length mark the song's bytes inside the resource
                        // file.
                        Iris.setUriFd(
                            messenger,
                            value.rowId.toLong(), it.detachFd().toLong(), startOffset, length
                        )
                    } ?: afd.close()
                }

                downstream.emit(Unit)
            }

        }


    }


}
