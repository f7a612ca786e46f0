/*
 * These are fixed sequences of SongDao calls, where each step depends on the one before it, so the
 * order of the calls is part of the result.
 */
package app.data.model

/**
 * Bodies of the two multi-step queue operations of [SongDao]; the DAO runs them inside a
 * transaction through AppUtils.
 */

/** Marks the up-next queue played up to [songId] and drops the played rows. */
suspend fun rollNextInQueue(dao: SongDao, songId: Int): Int {
    // The count returned is the one from this step; the count that clearPlayed returns is not
    // used.
    val moved = dao.markPlayed(songId)
    dao.clearPlayed()
    return moved
}

/** Moves the play-now row [playNowSongId] into the up-next queue as its playing head. */
suspend fun movePlayNowAsNextInQueuePlaying(dao: SongDao, playNowSongId: Int, targetPosition: Int) {
    dao.clearPlayed()
    dao.moveToPlayNow(playNowSongId)
    dao.shiftPositionsAfter(playNowSongId)
}
