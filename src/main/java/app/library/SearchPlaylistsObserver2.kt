package app.library

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import com.drareria.consumer.R
import app.library.playlist.PlaylistAdapter as PlaylistsAdapterNoDiff
import com.drareria.consumer.ui.library.SearchResultsTabFragment
import com.drareria.consumer.model.Playlists as ISong

/**
 *
 *
 * Observer for a playlist result set
 *
 * @param fragment Owning results observer
 *
 */
internal class SearchPlaylistsObserver2<T>(fragment: PlaylistNamesObserver): Observer<PagedList<ISong>> {

    // Members
    private val owner: PlaylistNamesObserver

    /**
     *
     *
     * Init block expression
     */
    init {
        // The owning observer supplies the fragment whose view holds the playlist list.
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
        val playstView = owner.fragment.requireView()
        val playRes = playstView.findViewById<RecyclerView>(R.id.SearchPlaylistList)
        // Throws ClassCastException unless the adapter is a PlaylistsAdapterNoDiff.
        val adapter = playRes.adapter as PlaylistsAdapterNoDiff
        adapter.submitPlaylists(songList)
        val viewModel = SearchResultsTabFragment.getSearchResultsViewModel(owner.fragment)
        // showProgressLiveData is set true exactly when the list is empty and false otherwise;
        // this runs on the main thread.
        viewModel.showProgressLiveData.value = (songList.size == 0)
    }



}
