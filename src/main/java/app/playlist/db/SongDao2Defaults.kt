/*
 * Runs the playlist changes that need more than one DAO call. Each function issues its statements
 * in a fixed order so that positions stay consistent. reorderQueue and updateSong do not suspend
 * and run on the calling thread.
 */
package app.playlist.db

import androidx.room.RoomDatabase
import app.data.model.SongColumns

/**
 * Bodies of the multi-step playlist operations of [SongDao2]; SongDao3 runs each one inside a
 * transaction through AppUtils.
 */

/** Appends [songs] to the playlist [playlistId], each at a random shuffled position; gives the playlist id. */
suspend fun addSongsToPlaylist(dao: SongDao3, playlistId: Int, songs: List<SongColumns>): Int {
    for (song in songs) {
        // Arguments in column order: source, playlist_id, then the nine text columns.
        dao.insertSongIntoPlaylist(song.source, playlistId, song.song_id, song.artist, song.album, song.album_id,
            song.album_art_uri, song.title, song.track, song.duration, song.data)
        dao.incrementShuffledPos(playlistId, song.song_id)
    }
    return playlistId
}

/** Refills the temporary playlist (internal=12) with [songs] under [name]; gives its id. */
suspend fun insertPlaylist(dao: SongDao3, name: String, songs: List<SongColumns>): Int {
    val playlistId: Int = dao.getSpecialPlaylistId()
    dao.deletePlaylist(playlistId)
    dao.getPlaylistId(playlistId, name)
    // With an empty songs list nothing is appended, and the playlist id is still returned.
    return addSongsToPlaylist(dao, playlistId, songs)
}

/** Removes the row [rowId] from the playlist [playlistId] and closes the gap it leaves. */
suspend fun removeSongFromPlaylist(dao: SongDao3, playlistId: Int, rowId: Int) {
    // Returns without change when no row has that id.
    val song = dao.getSongById(rowId) ?: return
    // Both position shifts run before the delete, while the row still exists, and they key on
    // songId rather than rowId.
    dao.shiftPlPosAfterRemoval(playlistId, song.songId)
    dao.shiftShuffledPosAfterRemoval(playlistId, song.songId)
    dao.deleteSongFromPlaylist(playlistId, song.songId)
}

/** Writes the stored columns of [song] to its rows in the playlist [playlistId]. */
fun updateSong(db: RoomDatabase, playlistId: Int, song: SongColumns) {
    // Bind values follow the placeholders: first the nine SET columns, then playlistId and song_id
    // for the WHERE clause.
    db.openHelper.writableDatabase.execSQL(
        "UPDATE song_table SET source=?, artist=?, album=?, album_id=?, album_art_uri=?, title=?, track=?, duration=?, data=? WHERE playlist_id=? AND song_id=?",
        arrayOf(song.source, song.artist, song.album, song.album_id, song.album_art_uri, song.title, song.track,
            song.duration, song.data, playlistId, song.song_id))
}

/** Shuffles the playlist [playlistId]: the song at [plPos] comes first, the others in random order. */
fun reorderQueue(dao: SongDao3, playlistId: Int, plPos: Int) {
    // For example, 5 songs and plPos 2 give others as a shuffle of 0, 1, 3 and 4. Song 2 then gets
    // shuffled position 0, and the rest get 1 to 4 in that random order.
    val others = (0 until dao.countSongsInPlaylist(playlistId)).filter { it != plPos }.shuffled()
    dao.updateShuffledPos(playlistId, plPos, 0)
    others.forEachIndexed { index, position -> dao.updateShuffledPos(playlistId, position, index + 1) }
}

/**
 * A drag in the editable playlist: the row [rowId] takes the list position (pl_pos) of the row
 * [targetRowId] and the rows between shift by one. moveRow binds the row id, then the old and new
 * positions.
 */
suspend fun SongDao2.moveSongRow(playlistId: Int, rowId: Int, targetRowId: Int) {
    // If either row is missing, the move is skipped. The cast assumes this DAO is also a SongDao3.
    val from = (this as SongDao3).getSongById(rowId)?.plPos ?: return
    val to = getSongById(targetRowId)?.plPos ?: return
    moveRow(playlistId, rowId, from, to)
}
