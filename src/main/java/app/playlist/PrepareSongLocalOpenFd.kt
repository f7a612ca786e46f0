/*
 * Adapts a flow of song records into a flow of Unit signals. Each record goes through the
 * descriptor-opening collector, which reaches the manager through the tracker.
 */
package app.playlist

import app.data.model.SongRecord
import app.playlist.IrisPlayQueueManager.PreviousSongTracker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PrepareSongLocalOpenFd(
    source: Flow<SongRecord>,
    val tracker: PreviousSongTracker
) : Flow<Unit>{
    val source = source
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(
            PrepareSongLocalOpenFdCollector(collector, this)
        )
    }
}
