/*
 * Gives the search pages one way to build each capped list adapter and to attach its empty-state
 * hook. The factories forward their arguments in order to the adapter constructors.
 * setEmptyStateListener and the extension properties map one pair of names, emptyView and
 * emptyStateListener, onto whatever each adapter calls those two fields. PlaylistsAdapter's
 * fromFragId must not be null; the !! throws NullPointerException before the adapter is built.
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
/** The playlists screen's named form of the PlaylistsAdapter constructor (source = Spotify). */
fun PlaylistsAdapter(
    navController: androidx.navigation.NavController, limit: Int, source: Boolean, fromFragId: String?,
    isAddMode: AddModeBundle?, userPlaylistBundle: UserPlaylistBundle?, userPlaylistId: String?, named: Unit = Unit
): PlaylistsAdapter = PlaylistsAdapter(navController, limit, source, fromFragId!!, isAddMode, userPlaylistBundle, userPlaylistId)


// The search pages' capped lists: constructors in the named form the pages call, and one way to
// hand each its empty-state hook (a header view and the function told whether the list is empty).
fun AlbumListAdapter(
    navController: androidx.navigation.NavController, itemLimit: Int, searchCompleteList: Boolean,
    addMode: AddModeBundle?, playlistBundle: UserPlaylistBundle?, userPlaylistId: String?, named: Unit = Unit
): AlbumListAdapter = AlbumListAdapter(navController, itemLimit, searchCompleteList, addMode, playlistBundle, userPlaylistId)

/**
 * The unused named parameter makes each factory's signature differ from its constructor's. Kotlin
 * prefers a candidate that needs no default, so a call with the six or seven positional arguments,
 * including the one in the body, picks the constructor and the function never calls itself.
 */
fun ArtistsAdapter(
    navController: androidx.navigation.NavController, limit: Int, isSpotify: Boolean,
    addModeBundle: AddModeBundle?, userPlaylistBundle: UserPlaylistBundle?, userPlaylistId: String?, named: Unit = Unit
): ArtistsAdapter = ArtistsAdapter(navController, limit, isSpotify, addModeBundle, userPlaylistBundle, userPlaylistId)

fun PlaylistAdapter(
    navController: androidx.navigation.NavController, limit: Int, isSearch: Boolean, fromFrag: String?,
    addModeBundle: AddModeBundle?, userPlaylistBundle: UserPlaylistBundle?, userPlaylistId: String?, named: Unit = Unit
): PlaylistAdapter = PlaylistAdapter(navController, limit, isSearch, fromFrag, addModeBundle, userPlaylistBundle, userPlaylistId)

/**
 * Sets the view first and the listener second; each call replaces both, so the last call wins.
 */
fun SongListAdapter.setEmptyStateListener(view: android.view.View, listener: (android.view.View, Boolean) -> Unit) {
    emptyView = view; emptyStateListener = listener
}
fun AlbumListAdapter.setEmptyStateListener(view: android.view.View, listener: (android.view.View, Boolean) -> Unit) {
    emptyView = view; emptyStateListener = listener
}
fun ArtistsAdapter.setEmptyStateListener(view: android.view.View, listener: (android.view.View, Boolean) -> Unit) {
    emptyView = view; onEmptyChanged = listener
}
/**
 * The qualified this is needed because the parameters share PlaylistAdapter's field names, view
 * and listener.
 */
fun PlaylistAdapter.setEmptyStateListener(view: android.view.View, listener: (android.view.View, Boolean) -> Unit) {
    this.view = view; this.listener = listener
}
/**
 * The read cast is unchecked, so a listener of another function type is caught only when it is
 * called.
 */
var ArtistsAdapter.emptyStateListener: Function2<android.view.View, Boolean, Unit>?
    get() = onEmptyChanged as Function2<android.view.View, Boolean, Unit>?
    set(value) { onEmptyChanged = value }
var PlaylistAdapter.emptyView: android.view.View?
    get() = view
    set(value) { view = value }
var PlaylistAdapter.emptyStateListener: Function2<android.view.View, Boolean, Unit>?
    get() = listener as Function2<android.view.View, Boolean, Unit>?
    set(value) { listener = value }
