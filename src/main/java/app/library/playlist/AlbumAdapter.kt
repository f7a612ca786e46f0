/*
 * Shows albums in a RecyclerView, optionally capped to a set count, and turns a tap on a row into
 * navigation to a song list for that album. The attached LinearLayoutManager sets the orientation,
 * and the orientation picks the item layout when view holders are created, so attaching has to
 * happen before creation. Each bind fills in the text and art, then builds a navigation action
 * from the current destination and the search flag. When a playlist bundle was given, each action
 * carries a new bundle that points at the tapped album.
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
import app.library.AlbumsFragmentDirections
import app.library.SongSource
import androidx.recyclerview.widget.DiffUtil
import app.library.SearchDirections
import com.drareria.consumer.R
import com.drareria.consumer.model.Albums
import com.drareria.consumer.ui.AddModeBundle
import com.drareria.consumer.ui.UserPlaylistBundle

/**
 * An itemLimit of 0 means no cap; addModeBundle goes unchanged into every navigation action.
 */
open class AlbumAdapter(
    private val navController: NavController,
    @JvmField val itemLimit: Int,
    private val isSearch: Boolean,
    private val addModeBundle: AddModeBundle?,
    private val userPlaylistBundle: UserPlaylistBundle?,
    private val source: String?
) :
    ListAdapter<Albums, RecyclerView.ViewHolder>(AlbumDiffCallback.albumDiffCallback) {

    private val tag = "AlbumsAdapter"

    enum class Orientation(val value: Int) {
        HORIZONTAL(0),
        VERTICAL(1);

        companion object {
            val byValue = values().associateBy { orientation -> orientation.value }
        }
    }

    private val contentType = "albums"

    /**
     * Stays VERTICAL (value 1) until a RecyclerView is attached.
     */
    private var orientation: Orientation = Orientation.byValue[1]!!

    // The item layout follows the orientation of the attached LinearLayoutManager.
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // A LinearLayoutManager is required here; its HORIZONTAL (0) and VERTICAL (1) constants
        // match the enum values, so the lookup finds an entry either way.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        orientation = Orientation.byValue[layoutManager.orientation]!!
    }

    fun bindAlbum(holder: AlbumViewHolder, position: Int) {
        val album = getItem(position) as Albums?
        holder.artistName.text = album?.artist
        holder.nameText.text = album?.album
        // A non-empty image URL takes priority; otherwise the art is looked up by album_id.
        if (!album?.imageUrl.isNullOrEmpty()) {
            AppUtils.loadImage(
                holder.artistName.context, album?.imageUrl, holder.thumbnail
            )
        } else {
            AppUtils.loadAlbumArt(
                holder.itemView.context, album?.album_id, holder.thumbnail
            )
        }

        holder.thumbnail.clipToOutline = true
        // A new bundle for this album is made only when the adapter was given one; album and
        // album_id must then be non-null.
        val playlistUserBundle = if (userPlaylistBundle != null) {
            UserPlaylistBundle(
                SongSource.PlayableSource.AlbumSource(
                    album!!.album_id!!
                )
            )
        } else {
            null
        }
        var action: NavDirections? = null
        val destinationId = navController.currentDestination?.id
        // Only the albums screen and the search screen produce an action; under any other
        // destination no listener is set here.
        when (destinationId) {
            R.id.albumsFragment -> {
                // In search mode the album id goes in as a search term, with a fixed source string
                // and the image URL; otherwise it is the only entry of the content ID array and no
                // image is passed. The last argument is 4 or 8 or 32, which is 44.
                action = if (isSearch) {
                    AlbumsFragmentDirections.Companion.`actionToSongs$default`(null,
                        contentType, null, album!!.id, "spotify", album.album, album.imageUrl,
                        addModeBundle, playlistUserBundle, null, null, 0
                    )
                } else {
                    AlbumsFragmentDirections.Companion.`actionToSongs$default`(null,
                        contentType, arrayOf(album!!.id), null, null, album.album, null,
                        addModeBundle, playlistUserBundle, null, null, 4 or 8 or 32
                    )
                }
            }
            R.id.searchFragment -> {
                // Same split as above, with 256 or 512 added to the last argument: 768 in search
                // mode and 812 otherwise.
                action = if (isSearch) {
                    SearchDirections.Companion.newAction(null,
                        contentType, null, album!!.id, "spotify", album.album, album.imageUrl,
                        addModeBundle, playlistUserBundle, null, null, 256 or 512
                    )
                } else {
                    SearchDirections.Companion.newAction(null,
                        contentType, arrayOf(album!!.id), null, null, album.album, null,
                        addModeBundle, playlistUserBundle, null, null, 4 or 8 or 32 or 256 or 512
                    )
                }
            }
        }

        if (action != null) {
            holder.itemView.setOnClickListener {
                // The destination can change between bind and tap, and navigating with an action
                // the current destination lacks would throw, so in that case the tap is ignored.
                navController.currentDestination?.let { currentDestination ->
                    if (currentDestination.getAction(action!!.actionId) != null) {
                        navController.navigate(action!!)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // A limit of 0 shows every item; otherwise at most itemLimit are shown, so 12 albums with
        // a limit of 5 show 5.
        return if (itemLimit == 0) {
            return super.getItemCount()
        } else {
            minOf(super.getItemCount(), itemLimit)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindAlbum(holder as AlbumViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createViewHolder(parent)
    }

    fun createViewHolder(parent: ViewGroup): AlbumViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val layoutResId = when (orientation) {
            Orientation.HORIZONTAL -> R.layout.list_item_album_h
            Orientation.VERTICAL -> R.layout.list_item_album
        }
        val view = inflater.inflate(layoutResId, parent, false)
        return AlbumViewHolder(view)
    }

    /** The search list's wrapper forwards its attach here under this name. */
    fun f(recyclerView: RecyclerView) = onAttachedToRecyclerView(recyclerView)

    /** A paged list handed in whole; the search list's wrapper takes it over for its capped copy. */
    open fun submitList(list: androidx.paging.PagedList<Albums>?) = super.submitList(list)
}
