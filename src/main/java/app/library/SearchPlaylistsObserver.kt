/*
 * Sends each new paged list of playlist search results to the search tab's playlist adapter. It
 * then sets the view model's empty flag for playlists.
 */
package app.library

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import app.library.playlist.PlaylistAdapter
import com.drareria.consumer.R
import com.drareria.consumer.ui.library.SearchResultsIrisTabFragment

class SearchPlaylistsObserver<T>(private val fragment: SearchResultsIrisTabFragment) : Observer<T> {
    override fun onChanged(t: T) {
        val items = t as PagedList<PlaylistColumns>

        val recyclerView = fragment.requireView().findViewById<RecyclerView>(R.id.SearchPlaylistList)
        (recyclerView.adapter as PlaylistAdapter).submitPlaylists(items)

        // The flag follows the latest list only, so it is true exactly when the newest list has
        // size zero.
        fragment.viewModel.playlistsEmpty().set(items.size == 0)
    }
}
