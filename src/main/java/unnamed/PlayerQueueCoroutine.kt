package unnamed

import unnamed.NamedPagedSongBundle
import app.account.AnalyticsTracker

internal class PlayerQueueCoroutine(
    private val owner: NamedPagedSongBundle
) {
    suspend operator fun invoke() {
        // Null entries are dropped, so only real songs reach the player.
        val playableSongs = owner.songs.filterNotNull()

        // Tracked even when no song is playable; a null title or artist throws here, so nothing is
        // played.
        AnalyticsTracker.trackTrackLoaded(
            songName = owner.song.title!!,
            songArtist = owner.song.artist!!,
            songSource = owner.song.source,
            resultType = owner.origin
        )

        // Only hand a non-empty queue to the player
        if (playableSongs.isNotEmpty()) {
            owner.playerViewModel.playSongs(
                songs = playableSongs,
                playQueueOrigin = owner.origin,
                target = owner.song.song_id
            )
        }
    }
}
