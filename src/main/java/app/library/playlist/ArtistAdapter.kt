/*
 * Shows artists in a RecyclerView, optionally capped to a set count, and navigates to a song list
 * for the tapped artist. Orientation comes from the attached LinearLayoutManager and picks the
 * item layout when holders are created, so attaching must come first. Binding fills in the name
 * and image, falling back to the first album's art, and then builds an action from the current
 * destination and the search flag. Both direction names are import aliases of
 * NamedSongsDirections, so each branch calls the same type with named arguments and leaves the
 * rest at their defaults. A given playlist bundle is replaced per row by one that points at the
 * artist's name.
 */
package app.library.playlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.popup.AppUtils
import app.library.playlist.NamedSongsDirections as ArtistsFragmentDirections
import app.library.SongSource
import app.library.playlist.NamedSongsDirections as SearchDirections
import com.drareria.consumer.R
import com.drareria.consumer.model.Artists
import com.drareria.consumer.ui.AddModeBundle
import com.drareria.consumer.ui.UserPlaylistBundle

/**
 * An itemLimit of 0 means no cap; addModeBundle goes unchanged into every action.
 */
open class ArtistAdapter(
    private val navController: NavController,
    @JvmField val itemLimit: Int,
    private val isSearch: Boolean,
    private val addModeBundle: AddModeBundle?,
    private val userPlaylistBundle: UserPlaylistBundle?,
    source: String?
) :
    ListAdapter<Artists, RecyclerView.ViewHolder>(ArtistDiff.diffCallback) {
    enum class Orientation(val value: Int) {
        HORIZONTAL(0),
        VERTICAL(1);

        companion object {
            val byValue = values().associateBy { orientation -> orientation.value }
        }
    }

    private val contentType = "artists"

    /**
     * Stays VERTICAL (value 1) until a RecyclerView is attached.
     */
    private var orientation: Orientation = Orientation.byValue[1]!!

    // The item layout follows the orientation of the attached LinearLayoutManager.
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // A LinearLayoutManager is required; its HORIZONTAL (0) and VERTICAL (1) constants match
        // the enum values.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        orientation = Orientation.byValue[layoutManager.orientation]!!
    }

    fun bindArtist(holder: ArtistViewHolder, position: Int) {
        val artist = getItem(position) as Artists?
        holder.artist.text = artist?.artist
        if (!artist?.imageUrl.isNullOrEmpty()) {
            AppUtils.loadImage(
                holder.artist.context, artist?.imageUrl, holder.thumbnail
            )
        } else {
            // Without an artist image, fall back to the art of the first album.
            val albumIds = artist?.albums_id
            // A null or empty album list leaves albumId null, and it is passed to loadAlbumArt as
            // is.
            val albumId = if (albumIds != null && albumIds.isNotEmpty()) {
                albumIds[0]
            } else {
                null
            }
            AppUtils.loadAlbumArt(
                holder.itemView.context, albumId, holder.thumbnail
            )
        }

        holder.thumbnail.clipToOutline = true
        // The playlist source is the artist's name, not its id, so artist and artist.artist must
        // be non-null whenever a bundle was given.
        val playlistUserBundle = if (userPlaylistBundle != null) {
            UserPlaylistBundle(
                SongSource.PlayableSource.ArtistSource(
                    artist!!.artist!!
                )
            )
        } else {
            null
        }
        var action: NavDirections? = null
        val destinationId = navController.currentDestination?.id
        // Only the artists screen and the search screen produce an action; under other
        // destinations no listener is set.
        when (destinationId) {
            R.id.artistsFragment -> {
                // Search mode sends the artist id as a search term with a fixed source string;
                // otherwise the id is the only content ID.
                action = if (isSearch) {
                    ArtistsFragmentDirections.actionArtistsFragmentToSongsFragment(
                        contentType = contentType,
                        contentIDs = null,
                        searchTerm = artist!!.id,
                        searchSource = "spotify",
                        addModeBundle = addModeBundle,
                        userPlaylistBundle = playlistUserBundle
                    )
                } else {
                    ArtistsFragmentDirections.actionArtistsFragmentToSongsFragment(
                        contentType = contentType,
                        contentIDs = arrayOf(artist!!.id),
                        addModeBundle = addModeBundle,
                        userPlaylistBundle = playlistUserBundle
                    )
                }
            }
            R.id.searchFragment -> {
                // Only the non-search branch on the search screen also passes the artist's name as
                // the title.
                action = if (isSearch) {
                    SearchDirections.newAction(
                        contentType = contentType,
                        contentIDs = null,
                        searchTerm = artist!!.id,
                        searchSource = "spotify",
                        addModeBundle = addModeBundle,
                        userPlaylistBundle = playlistUserBundle
                    )
                } else {
                    SearchDirections.newAction(
                        contentType = contentType,
                        contentIDs = arrayOf(artist!!.id),
                        title = artist.artist,
                        addModeBundle = addModeBundle,
                        userPlaylistBundle = playlistUserBundle
                    )
                }
            }
        }

        if (action != null) {
            holder.itemView.setOnClickListener {
                // The destination can change before the tap; navigating with an action it lacks
                // would throw, so the tap is ignored then.
                navController.currentDestination?.let { currentDestination ->
                    if (currentDestination.getAction(action!!.actionId) != null) {
                        navController.navigate(action!!)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // A limit of 0 shows every item; otherwise at most itemLimit, so 8 artists with a limit of
        // 3 show 3.
        return if (itemLimit == 0) {
            super.getItemCount()
        } else {
            minOf(super.getItemCount(), itemLimit)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindArtist(holder as ArtistViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createViewHolder(parent)
    }

    fun createViewHolder(parent: ViewGroup): ArtistViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val layoutResId = when (orientation) {
            Orientation.HORIZONTAL -> R.layout.list_item_artist_h
            Orientation.VERTICAL -> R.layout.list_item_artist
        }
        val view = inflater.inflate(layoutResId, parent, false)
        return ArtistViewHolder(view)
    }

    /** A paged list handed in whole; the search list's wrapper takes it over for its capped copy. */
    open fun submitList(list: androidx.paging.PagedList<Artists>?) = super.submitList(list)
}
