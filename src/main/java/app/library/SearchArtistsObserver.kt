/*
 * Hands each new paged list of artist search results to the search tab's artist adapter through
 * updateItems. It then records in the view model whether the list is empty.
 */
package app.library

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import app.data.model.SongColumns
import app.library.playlist.ArtistsAdapter
import com.drareria.consumer.R
import com.drareria.consumer.ui.library.SearchResultsIrisTabFragment

class SearchArtistsObserver<T>(private val fragment: SearchResultsIrisTabFragment) : Observer<T> {
    override fun onChanged(t: T) {
        val items = t as PagedList<com.drareria.consumer.model.Artists>

        val recyclerView = fragment.requireView().findViewById<RecyclerView>(R.id.SearchArtistList)
        (recyclerView.adapter as ArtistsAdapter).updateItems(items)

        // PagedList.size counts placeholders as well as loaded items, so a list that has only
        // placeholders does not read as empty.
        fragment.viewModel.artistsEmpty().set(items.size == 0)
    }
}
