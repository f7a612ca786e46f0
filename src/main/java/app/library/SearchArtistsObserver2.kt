package app.library

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import com.drareria.consumer.R
import app.library.playlist.ArtistsAdapter as ArtistsAdapterNoDiff
import com.drareria.consumer.ui.library.SearchResultsTabFragment
import com.drareria.consumer.model.Artists as ISong

/**
 *
 *
 * Observer for an artist result set
 *
 * @param fragment Owning results observer
 *
 */
internal class SearchArtistsObserver2<T>(fragment: ArtistsResultsObserver): Observer<PagedList<ISong>> {

    // Members
    private val owner: ArtistsResultsObserver

    /**
     *
     *
     * Init block expression
     */
    init {
        // The owning observer supplies the fragment whose view holds the artist list.
        owner = fragment
    }


    /**
     *
     *
     * Invoked when a change to list occurs.
     *
     * @param t Result list
     */
    override fun onChanged(t: PagedList<ISong>?) {
        // Throws NullPointerException on a null list.
        val songList = t!!
        // Throws IllegalStateException if the fragment's view is gone.
        val artistView = owner.fragment.requireView()
        val artistRes = artistView.findViewById<RecyclerView>(R.id.SearchArtistList)
        // Throws ClassCastException unless the adapter is an ArtistsAdapterNoDiff.
        val adapter = artistRes.adapter as ArtistsAdapterNoDiff
        adapter.updateItems(songList)
        val viewModel = SearchResultsTabFragment.getSearchResultsViewModel(owner.fragment)
        // showNoAccessLiveData is set true exactly when the list is empty and false otherwise;
        // this runs on the main thread, so setting value is allowed.
        viewModel.showNoAccessLiveData.value = (songList.size == 0)
    }




}
