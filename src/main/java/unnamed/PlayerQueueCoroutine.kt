/*
 * Logs the bundle's selected song to analytics, then hands all non-null songs from its paged list
 * to the player with the bundle name and selected song id. The `!!` on title and artist throw
 * before anything is queued if either is null.
 */
package unnamed

import app.account.AnalyticsTracker

internal class PlayerQueueCoroutine(
    private val owner: SongMenus.NamedPagedSongBundle
) {
    suspend operator fun invoke() {
        val playableSongs = owner.pagedList().filterNotNull()

        AnalyticsTracker.trackTrackLoaded(
            owner.song().title!!,
            owner.song().artist!!,
            owner.song().source,
            owner.name()
        )

        // Only hand a non-empty queue to the player
        if (playableSongs.isNotEmpty()) {
            owner.playerViewModel().playAllSongs(
                playableSongs,
                owner.name(),
                owner.song().song_id
            )
        }
    }
}
