/*
 * Hands each new paged list of album search results to the search tab's album adapter. It then
 * tells the view model whether the results are empty.
 */
package app.library

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import app.library.playlist.AlbumListAdapter
import com.drareria.consumer.R
import com.drareria.consumer.ui.library.SearchResultsIrisTabFragment

class SearchAlbumsObserver<T>(private val fragment: SearchResultsIrisTabFragment) : Observer<T> {
    override fun onChanged(t: T) {
        val items = t as PagedList<AlbumColumns>
        fragment.logTag
        items.size

        val recyclerView = fragment.requireView().findViewById<RecyclerView>(R.id.SearchAlbumList)
        (recyclerView.adapter as AlbumListAdapter).submitAlbums(items)

        // The flag is recomputed on every change, so a later non-empty list clears it again.
        fragment.viewModel.albumsEmpty().set(items.size == 0)
    }
}
