/*
 * Passes each new paged list of song search results to the search tab's song adapter. It then
 * tells the view model whether any songs were found.
 */
package app.library

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import app.data.model.SongColumns
import app.library.playlist.SongListAdapter as SongsAdapterNoDiff
import com.drareria.consumer.R
import com.drareria.consumer.ui.library.SearchResultsIrisTabFragment

class SearchSongsObserver<T>(private val fragment: SearchResultsIrisTabFragment) : Observer<T> {
    override fun onChanged(t: T) {
        val items = t as PagedList<SongColumns>

        // requireView throws if the fragment has no view at the time of the change, so no adapter
        // or flag is touched in that case.
        val recyclerView = fragment.requireView().findViewById<RecyclerView>(R.id.SearchSongList)
        (recyclerView.adapter as SongsAdapterNoDiff).submitSongs(items)

        fragment.viewModel.songsEmpty().set(items.size == 0)
    }
}
