/*
 * Turns a flow of song-flag pairs into a flow of song records by collecting the source through the
 * mapping collector below.
 */
package app.playlist

import app.data.model.SongRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PrepareSongSpotifyMap(val source: Flow<Pair<SongRecord, Boolean>>) :
    Flow<SongRecord>
{
    override suspend fun collect(collector: FlowCollector<SongRecord>) {
        source.collect(PrepareSongSpotifyMapCollector(collector, this))
    }
}
