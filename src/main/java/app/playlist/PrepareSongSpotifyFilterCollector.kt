/*
 * Forwards a song-flag pair downstream only when its flag is true. Pairs with a false flag are
 * dropped without any signal.
 */
package app.playlist

import app.data.model.SongRecord
import kotlinx.coroutines.flow.FlowCollector

class PrepareSongSpotifyFilterCollector(
    val collector: FlowCollector< Pair<SongRecord, Boolean>>,
    val `$receiver`: PrepareSongSpotifyFilter
) : FlowCollector< Pair<SongRecord, Boolean>> {
    override suspend fun emit(pair: Pair<SongRecord, Boolean>) {
        if(pair.second) {
            collector.emit(pair)
        }
    }
}
