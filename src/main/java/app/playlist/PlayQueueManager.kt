/*
 * Turns a stream of (code, extra) pairs into one Unit per pair and acts on two codes along the way
 * through the shared manager. Code 144 makes the manager refresh. Code 147 pushes a skip signal
 * and asks Iris to play, but only when extra equals lastSongId, which QueueChangeTracker sets when
 * it hands a song's descriptor to the player.
 */
package app.playlist

import com.drareria.irisplayer.Iris
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlayQueueManager(
    private val manager: IrisPlayQueueManager
) : PlaylistManagerComponent() {

    @OptIn(ExperimentalCoroutinesApi::class)
    inner class QueueFlow(private val upstream: Flow<Pair<Int, Long>>) : Flow<Unit> {

        override suspend fun collect(downstream: FlowCollector<Unit>) {
            upstream.collect(QueueMapCollector(downstream))
        }

        inner class QueueMapCollector(private val downstream: FlowCollector<Unit>) :
            FlowCollector<Pair<Int, Long>> {
            override suspend fun emit(value: Pair<Int, Long>) {
                val (what, extra) = value

                when (what) {
                    144 -> {
                        manager.run {
                            refresh()
                        }

                    }
                    147 -> {
                        // only react when the event refers to the song that was handed to the player last
                        if (extra == manager.lastSongId) {
                            // The send may suspend if the channel cannot take the value yet, which
                            // holds back this collector and the Unit below.
                            manager.skipSong.skipChannel.send(1)
                            manager.clientMessenger?.let { Iris.requestPlay(it) }
                        }
                    }
                    else -> {
                    }
                }

                downstream.emit(Unit)
            }

        }

    }


}
