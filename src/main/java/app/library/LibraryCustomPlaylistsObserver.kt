/*
 * Feeds each new paged list of the user's own playlists into the library fragment's custom list.
 * The section subtitle is shown only when that list holds items.
 */
package app.library

import android.view.View
import app.library.playlist.submitPlaylists
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import app.library.playlist.PlaylistAdapter2
import com.drareria.consumer.R
import com.drareria.consumer.ui.library.LibraryFragment

class LibraryCustomPlaylistsObserver<T>(private val fragment: LibraryFragment) : Observer<T> {
    override fun onChanged(t: T) {
        val items = t as PagedList<PlaylistColumns>

        val recyclerView = fragment.requireView().findViewById<RecyclerView>(R.id.irisLibraryCustomList)
        (recyclerView.adapter as PlaylistAdapter2).submitPlaylists(items)

        // An empty list hides the subtitle with GONE, so it takes no layout space. A later list
        // with any items shows it again.
        fragment.requireView().findViewById<TextView>(R.id.iris_library_custom_subtitle).visibility = if (items.size == 0) {
            View.GONE
        } else {
            View.VISIBLE
        }

    }
}
