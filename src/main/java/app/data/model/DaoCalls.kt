/*
 * Each extension forwards to one DAO method under the name the Kotlin callers use. The two id
 * getters turn a null result into -1, so callers test a plain Int instead of a nullable one.
 */
package app.data.model

import kotlinx.coroutines.flow.Flow

/**
 * The names the Kotlin callers use for the DAO queries, joined to the DAO methods.
 */

/** Now-playing song row id, -1 when none is stored. */
suspend fun PlayQueueStateDao.currentSongId(): Int = getNowPlayingSongId() ?: -1

/** Current playlist id, -1 when none is stored. */
suspend fun PlayQueueStateDao.currentPlaylistId(): Int = getCurrentPlaylistId() ?: -1

/**
 * The id is passed straight through, with no -1 check, so any Int is stored as given.
 */
suspend fun PlayQueueStateDao.setLastPlaylistId(playlistId: Int) = setCurrentPlaylistId(playlistId)

/**
 * A miss stays null here, unlike the id getters above, which use -1.
 */
suspend fun SongDao.findById(rowId: Int): SongRecord? = getSongById(rowId)

/** Drops the played (pl_pos < 0) rows of the up-next queue. */
suspend fun SongDao.clearPlayed(): Int = deleteUnqueuedSongs()

/** Promotes the next up-next row to the playing head; returns the rows moved. */
suspend fun SongDao.promoteNextInQueue(): Int = shiftAllPositions()

/** Marks the up-next queue played up to and including [rowId]. */
suspend fun SongDao.markPlayed(rowId: Int): Int = shiftPositionsAfter(rowId)

suspend fun PlaylistDao.findById(playlistId: Int): PlaylistDb? = getPlaylistById(playlistId)

fun PlaylistDao.observePlaylist(playlistId: Int): Flow<PlaylistWithSongs> = observePlaylistById(playlistId)

fun PlaylistDao.playlistByName(name: String): Flow<PlaylistWithSongs> = observePlaylistsByName(name)
