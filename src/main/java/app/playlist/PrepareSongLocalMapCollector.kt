/*
 * Discards the boolean half of each incoming pair and emits only the song record, keeping arrival
 * order.
 */
package app.playlist

import app.data.model.SongRecord
import kotlinx.coroutines.flow.FlowCollector

class PrepareSongLocalMapCollector(
    val collector: FlowCollector<SongRecord>,
    val `$receiver`: PrepareSongLocalMap
) : FlowCollector< Pair<SongRecord, Boolean>> {
    override suspend fun emit(value: Pair<SongRecord, Boolean>) {
        collector.emit(value.first)
    }
}
