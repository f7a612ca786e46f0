/*
 * Shows playlists in a RecyclerView, with item layout chosen by the attached LinearLayoutManager's
 * orientation and the count capped at itemLimit. Each bind loads the playlist image, sets the name
 * with a colour that depends on isHighlighted, and installs a click listener built from this
 * adapter and the playlist.
 */
package app.library.playlist

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.popup.AppUtils
import com.drareria.consumer.PlayerViewModel
import com.drareria.consumer.R
import com.drareria.consumer.model.Playlists
import com.drareria.consumer.ui.AddModeBundle

class CuratedPlaylistAdapter(
    val context: Context,
    val isHighlighted: Boolean,
    val playerViewModel: PlayerViewModel,
    val itemLimit: Int,
    @JvmField val navController: NavController,
    @JvmField val sectionId: Int,
    @JvmField val addModeBundle: AddModeBundle?,
    @JvmField val sourceId: String?
) :
    ListAdapter<Playlists, RecyclerView.ViewHolder>(PlaylistDiff.diffCallback) {
    private val tag: String = "IrisLibCuratedPLAdapter"

    enum class Orientation(val value: Int) {
        HORIZONTAL(0),
        VERTICAL(1);

        companion object {
            val byValue = values().associateBy { orientation -> orientation.value }
        }
    }

    /**
     * Stays VERTICAL until a RecyclerView is attached; the layout manager must be a
     * LinearLayoutManager.
     */
    private var orientation: Orientation = Orientation.byValue[1]!!

    // The item layout follows the orientation of the attached LinearLayoutManager.
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        orientation = Orientation.byValue[layoutManager.orientation]!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val convertView = holder as PlaylistThumbHolder
        val playlist = getItem(position) as Playlists?

        AppUtils.loadPlaylistImage(
            context, playlist?.imageUrl, convertView?.thumbnailView
        )
        convertView.nameText?.text = playlist!!.name
        convertView.nameText?.text = playlist?.name
        // Highlighted rows get white text and a clipped item outline; other rows get marine text.
        if (isHighlighted) {
            convertView.nameText?.setTextColor(context.resources.getColor(R.color.white))
            convertView.itemView.clipToOutline = true
        } else {
            convertView.nameText?.setTextColor(context.resources.getColor(R.color.marine))
        }
        convertView.thumbnailView.clipToOutline = true

        // A new listener is set on every bind, so a recycled row never keeps an older playlist.
        convertView.itemView.setOnClickListener(
            PlaylistOpenClickListener(this, playlist)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val layoutResId = when (orientation) {
            Orientation.HORIZONTAL -> R.layout.list_item_playlist_h
            Orientation.VERTICAL -> R.layout.list_item_curated_playlist
        }
        val view = inflater.inflate(layoutResId, parent, false)
        return PlaylistThumbHolder(view)
    }

    override fun getItemCount(): Int {
        val superItemCount = super.getItemCount()
        // There is no special case for zero here: with a limit of 10, 25 playlists show 10 and 4
        // show 4.
        return if (superItemCount <= itemLimit) {
            super.getItemCount()
        } else {
            itemLimit
        }
    }
}
