/*
 * Adapts a flow of song records into a flow of Unit signals. Each record goes through the sending
 * collector, which reaches the manager through the repeat tracker.
 */
package app.playlist

import app.data.model.SongRecord
import app.playlist.IrisPlayQueueManager.RepeatTracker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PrepareSongSpotifySend(
    source: Flow<SongRecord>,
    val tracker: RepeatTracker
) : Flow<Unit>{
    val source = source
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(
            PrepareSongSpotifySendCollector(collector, this)
        )
    }
}
