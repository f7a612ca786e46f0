package app.library

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import com.drareria.consumer.R
import app.library.playlist.AlbumListAdapter as AlbumsAdapterNoDiff
import com.drareria.consumer.ui.library.SearchResultsTabFragment
import com.drareria.consumer.model.Albums as ISong

/**
 *
 *
 * Observer for an album result set
 *
 * @param fragment Owning results observer
 *
 */
internal class SearchAlbumsObserver2<T>(fragment: AlbumsResultsObserver): Observer<PagedList<ISong>> {


    // Members
    private val owner: AlbumsResultsObserver

    /**
     *
     *
     * Init block expression
     */
    init {
        // The owning observer supplies the fragment whose view holds the album list.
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
        val albumView = owner.fragment.requireView()
        val albumRes = albumView.findViewById<RecyclerView>(R.id.SearchAlbumList)
        // Throws ClassCastException unless the adapter is an AlbumsAdapterNoDiff.
        val adapter = albumRes.adapter as AlbumsAdapterNoDiff
        adapter.submitAlbums(songList)
        val viewModel = SearchResultsTabFragment.getSearchResultsViewModel(owner.fragment)
        // showEmptyLiveData is true exactly when the list has no loaded items; observers run on
        // the main thread, so setting value is allowed.
        viewModel.showEmptyLiveData.value = (songList.size == 0)
    }




}
