/*
 * Lets the row adapters reach holder views under shorter names and build navigation to the songs
 * screen with named arguments. Each function passes its values in slot order to the directions'
 * default-argument form. Slots it has no name for go as null, followed by a zero mask.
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

// The row adapters read the holders' views under these names.
val AlbumViewHolder.artist: TextView get() = artistName
val ArtistViewHolder.artist: TextView get() = name
val PlaylistNameHolderAlt.name: TextView get() = nameText
val PlaylistNameHolderAlt.thumbnail: ImageView get() = thumbnailView

/**
 * The songs actions of the Java directions in the named-argument form the adapters call them
 * (contentType = fromFragId, contentIDs = argList, searchTerm = id, searchSource = source,
 * title = albumName, imageUrl = albumImageUrl); unnamed arguments keep the directions' defaults.
 */
object NamedSongsDirections {
    /**
     * An argument left out takes the value written here, e.g. contentType "albums" and
     * searchSource "local". The zero mask at the end keeps the directions from putting their own
     * defaults in its place.
     */
    fun actionToSongs(
        contentType: String = "albums", contentIDs: Array<out String?>? = null, searchTerm: String? = null,
        searchSource: String = "local", title: String? = null, imageUrl: String? = null,
        addModeBundle: AddModeBundle? = null, userPlaylistBundle: UserPlaylistBundle? = null
    ): NavDirections = AlbumsFragmentDirections.Companion.`actionToSongs$default`(
        null, contentType, contentIDs, searchTerm, searchSource, title, imageUrl, addModeBundle, userPlaylistBundle, null, null, 0
    )

    /**
     * Has no title or image parameters; those two slots are always sent as null for artists.
     */
    fun actionArtistsFragmentToSongsFragment(
        contentType: String = "artists", contentIDs: Array<out String?>? = null, searchTerm: String? = null,
        searchSource: String = "local", addModeBundle: AddModeBundle? = null, userPlaylistBundle: UserPlaylistBundle? = null
    ): NavDirections = ArtistsFragmentDirections.Companion.`actionArtistsFragmentToSongsFragment$default`(
        null, contentType, contentIDs, searchTerm, searchSource, null, null, addModeBundle, userPlaylistBundle, null, null, 0
    )

    /**
     * Same slot layout, but it calls newAction directly; contentType defaults to "search".
     */
    fun newAction(
        contentType: String = "search", contentIDs: Array<out String?>? = null, searchTerm: String? = null,
        searchSource: String = "local", title: String? = null, imageUrl: String? = null,
        addModeBundle: AddModeBundle? = null, userPlaylistBundle: UserPlaylistBundle? = null
    ): NavDirections = SearchDirections.Companion.newAction(
        null, contentType, contentIDs, searchTerm, searchSource, title, imageUrl, addModeBundle, userPlaylistBundle, null, null, 0
    )
}
