/*
 * Turns a flow of song-flag pairs into a flow of song records by collecting the source through the
 * mapping collector.
 */
package app.playlist

import app.data.model.SongRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PrepareSongLocalMap(val source: Flow<Pair<SongRecord, Boolean>>) :
    Flow<SongRecord>
{
    override suspend fun collect(collector: FlowCollector<SongRecord>) {
        source.collect(PrepareSongLocalMapCollector(collector, this))
    }
}
