/*
 * Packs a song record and a boolean flag into a pair without changing either.
 */
package app.playlist

import app.data.model.SongRecord

class PrepareSongLocalCombiner  {
    suspend operator fun invoke(songDB: SongRecord, flag: Boolean):
            Pair<SongRecord, Boolean> {
        return Pair(songDB, flag)
    }
}
