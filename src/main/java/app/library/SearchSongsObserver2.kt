package app.library

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import com.drareria.consumer.R
import app.library.playlist.SongListAdapter as SongsAdapterNoDiff
import com.drareria.consumer.ui.library.SearchResultsTabFragment
import app.data.model.SongColumns as ISong

/**
 *
 *
 * Observer for a song result set
 *
 * @param fragment Owning results observer
 */
internal class SearchSongsObserver2<T>(fragment: SongsResultsObserver): Observer<PagedList<ISong>> {

    // Members
    private val owner: SongsResultsObserver

    /**
     *
     *
     * Init block expression
     */
    init {
        owner = fragment
    }


    /**
     *
     *
     * Invoked when a change to list occurs.
     *
     * @param t List of songs
     */
    override fun onChanged(t: PagedList<ISong>?) {
        // Throws NullPointerException if a null list is delivered.
        val songList = t!!
        // Throws IllegalStateException when the owning fragment has no view.
        val songView = owner.fragment.requireView()
        val songRes = songView.findViewById<RecyclerView>(R.id.SearchSongList)
        // Throws ClassCastException unless the adapter is a SongsAdapterNoDiff.
        val adapter = songRes.adapter as SongsAdapterNoDiff
        adapter.submitSongs(songList)
        val viewModel = SearchResultsTabFragment.getSearchResultsViewModel(owner.fragment)
        // True exactly when the delivered list has no loaded items; setting value is allowed here
        // because observers run on the main thread.
        viewModel.showResultsLiveData.value = (songList.size == 0)
    }



}
