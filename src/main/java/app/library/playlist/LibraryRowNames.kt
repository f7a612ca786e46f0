/*
 * Gives the song and playlist adapters the names and short constructor forms the screens call.
 * Aliases and extension properties map those names onto existing section classes and fields, and
 * the submit functions hand a whole list to submitList. The factory functions supply the trailing
 * arguments each section constructor needs, so callers pass only callbacks, a name or an id.
 */
package app.library.playlist

import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.NavDirections
import app.library.AlbumsFragmentDirections
import app.library.ArtistsFragmentDirections
import app.library.SearchDirections
import com.drareria.consumer.ui.AddModeBundle
import com.drareria.consumer.ui.UserPlaylistBundle

/** The observers hand the adapters whole paged lists. */
fun CuratedPlaylistAdapter.submitPlaylists(items: List<com.drareria.consumer.model.Playlists?>?) = submitList(items)
fun PlaylistAdapter2.submitPlaylists(items: List<com.drareria.consumer.model.Playlists?>?) = submitList(items)

// The song sections under the names SongsAdapter gives them.
typealias SongsOption = LimitedSection
/**
 * Each alias is the very type it names, so the adapters' names and the section class names can be
 * used in place of each other.
 */
typealias ChoosePlaylist = PlaylistCallbackProvider
typealias Share = ShareCallbackProvider
typealias Name = LabeledItem
typealias SongSectionOption = SpotifySongs
typealias SongSectionOption2 = SpotifyArtist
/**
 * Calls getLimit on every read rather than keeping a copy.
 */
val LimitedSection.maxItems: Int get() = getLimit()
/**
 * This property is the section's playlist id, an Int, not a function.
 */
val EmbeddedSongsOption.callback: Int get() = playlistId
val AddMode.target: Function0<Unit> get() = callback

/** The observers hand the song lists over whole. */
fun SongsAdapter.submitSongs(items: androidx.paging.PagedList<out app.data.model.SongColumns>?) =
    submitList(items as androidx.paging.PagedList<app.data.model.SongColumns>?)

/** The song the player is on, as the rows compare it. */
val com.drareria.consumer.PlayerViewModel.PlayerState.callback: androidx.lifecycle.LiveData<app.data.model.SongRecord?>
    get() = currentSongLiveData

/** The queue's rows carry their own playlist id, set on each bind; the section starts at 0. */
val PlayQueue.playlistId: Int get() = 0

/** The home's embedded playlist section: its songs, no cap. */
fun EmbeddedSongsOption(playlistId: Int) = EmbeddedSongsOption(playlistId, 0, 2)

/** A user playlist's song section, no cap (the Kotlin default-argument form the screens call). */
fun UserPlaylistOption(
    callback: Function2<kotlinx.coroutines.CoroutineScope, List<app.data.model.SongColumns>, Unit>,
    shareCallback: Function1<String, Unit>, playlistId: Int
) = UserPlaylistOption(callback, shareCallback, playlistId, 0, 8)

// The song sections in the Kotlin default-argument form the songs screen calls (no cap).
private typealias PlaylistPick = Function2<kotlinx.coroutines.CoroutineScope, List<app.data.model.SongColumns>, Unit>
/**
 * Playlist and album sections take a name besides the two callbacks, while the artist and song
 * sections below take only the callbacks. All of them pass their trailing arguments unchanged to
 * the class's full constructor.
 */
fun SpotifyPlaylist(callback: PlaylistPick, shareCallback: Function1<String, Unit>, name: String) = SpotifyPlaylist(callback, shareCallback, name, 0, 8)
fun LocalPlaylist(callback: PlaylistPick, shareCallback: Function1<String, Unit>, name: String) = LocalPlaylist(callback, shareCallback, name, 0, 8)
fun SpotifyAlbum(callback: PlaylistPick, shareCallback: Function1<String, Unit>, name: String) = SpotifyAlbum(callback, shareCallback, name, 0, 8)
fun LocalAlbum(callback: PlaylistPick, shareCallback: Function1<String, Unit>, name: String) = LocalAlbum(callback, shareCallback, name, 0, 8)
fun SpotifyArtist(callback: PlaylistPick, shareCallback: Function1<String, Unit>) = SpotifyArtist(callback, shareCallback, 0, 4)
fun LocalArtist(callback: PlaylistPick, shareCallback: Function1<String, Unit>) = LocalArtist(callback, shareCallback, 0, 4)
/**
 * SongSectionOption aliases this class, so a section built here is also a SongSectionOption.
 */
fun SpotifySongs(callback: PlaylistPick, shareCallback: Function1<String, Unit>) = SpotifySongs(callback, shareCallback, 0, 4)
fun LocalSongs(callback: PlaylistPick, shareCallback: Function1<String, Unit>) = LocalSongs(callback, shareCallback, 0, 4)

