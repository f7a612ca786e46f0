/*
 * Adapts a list of Playlists into RecyclerView rows, with ListAdapter diffing updates through
 * PlaylistDiff.diffCallback. The attached LinearLayoutManager's orientation picks the horizontal
 * or vertical row layout. Each bound row shows the playlist name, tinted according to lightText,
 * and its thumbnail. Clicks go to a PlaylistRowClickListener that is given this adapter and the
 * playlist. maxItems caps how many rows are shown.
 */
package app.library.playlist

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.common.popup.AppUtils
import com.drareria.consumer.R
import com.drareria.consumer.model.Playlists
import com.drareria.consumer.ui.AddModeBundle
import kotlin.math.min

public class PlaylistAdapter2(
    private val context : Context,
    @JvmField val fromFrag: String,
    private val lightText: Boolean,
    private val maxItems: Int,
    @JvmField val navController: NavController,
    @JvmField val sourceId: Int,
    @JvmField val addModeBundle: AddModeBundle?,
    tag: String?
) : ListAdapter<Playlists, PlaylistNameHolderAlt>(PlaylistDiff.diffCallback) {

     /**
      * The values match LinearLayoutManager.HORIZONTAL (0) and VERTICAL (1), so byValue converts a
      * layout manager's orientation directly.
      */
     enum class Orientation(val value: Int) {
        HORIZONTAL(0), VERTICAL(1);

        companion object {
            val byValue: Map<Int, Orientation> = Orientation.values().associateBy(Orientation::value)
        }
    }

    private val logTag = "LibrayUserPlAdapter"
    /**
     * Stays vertical until the adapter is attached to a RecyclerView.
     */
    private var orientation : Orientation = Orientation.byValue[LinearLayoutManager.VERTICAL]!!


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // The RecyclerView must use a LinearLayoutManager, or this cast throws. The orientation
        // has to be set here, before any view holder is created.
        val lm = recyclerView.layoutManager as LinearLayoutManager
        orientation = Orientation.byValue[lm.orientation]!!
    }

    override fun onBindViewHolder(holder: PlaylistNameHolderAlt, position: Int) {
        val playlist = getItem(position)
        holder.name.apply {
            text = playlist?.name
            setTextColor( this@PlaylistAdapter2.context.resources.getColor( if (lightText) R.color.white else R.color.marine ))
        }
        AppUtils.loadImage(holder.name.context, playlist?.imageUrl, holder.thumbnail)
        holder.thumbnail.clipToOutline = true
        holder.itemView.setOnClickListener(PlaylistRowClickListener(this, playlist))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistNameHolderAlt {
        val inflater = LayoutInflater.from(parent.context)
        val holder = when (orientation) {
            Orientation.HORIZONTAL -> inflater.inflate(R.layout.list_item_playlist_h, parent, false)
            Orientation.VERTICAL -> inflater.inflate(R.layout.list_item_playlist, parent, false)
        }
        return PlaylistNameHolderAlt(holder)
    }

    override fun getItemCount(): Int {
        // A maxItems of 0 means no cap. For example, maxItems 5 with 12 playlists shows 5 rows,
        // and with 3 playlists shows 3.
        return if (maxItems != 0) {
            min(super.getItemCount(), (maxItems))
        } else {
            super.getItemCount()
        }
    }

}
