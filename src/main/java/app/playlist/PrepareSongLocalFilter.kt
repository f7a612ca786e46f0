/*
 * Wraps a flow of song-flag pairs. Each collect subscribes to the source anew and passes every
 * pair through the filtering collector.
 */
package app.playlist

import app.data.model.SongRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PrepareSongLocalFilter(val source: Flow<Pair<SongRecord, Boolean>>) :
    Flow<Pair<SongRecord, Boolean>>
{
    override suspend fun collect(collector: FlowCollector< Pair<SongRecord, Boolean>>) {
        source.collect(PrepareSongLocalFilterCollector(collector, this))
    }
}
