package app.library

import androidx.lifecycle.Observer
import app.library.playlist.submitSongs
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import com.drareria.consumer.R
import app.library.playlist.SongsAdapter
import com.drareria.consumer.ui.library.LibraryFragment
import app.data.model.SongColumns as ISong

/**
 *
 *
 * Observer for a song list
 */
class LibraryPlaylistObserver internal constructor(fragment: LibraryFragment.PlaylistLoader): Observer<PagedList<ISong>> {

    // Members
    private val owner: LibraryFragment.PlaylistLoader

    /**
     *
     *
     * Init block expression
     */
    init {
        // The loader is held for as long as this observer is registered.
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
        // Throws NullPointerException if a null list is ever delivered.
        val songList = t!!
        songList.firstOrNull()?.title
        // Throws IllegalStateException if the fragment's view is not created yet or is already
        // destroyed.
        val songView = owner.libraryFragment.requireView()
        val playlist = songView.findViewById<RecyclerView>(R.id.irisPlaylistList)
        // Throws ClassCastException unless the list's adapter is a SongsAdapter.
        val adapter = playlist.adapter as SongsAdapter
        adapter.submitSongs(songList)
    }



}
