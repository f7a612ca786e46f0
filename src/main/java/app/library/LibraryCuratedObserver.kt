/*
 * Pushes each new paged list of curated playlists into the adapter of the library fragment's
 * curated list. The fragment must have a view when a change arrives, because requireView throws
 * otherwise.
 */
package app.library

import androidx.lifecycle.Observer
import app.library.playlist.submitPlaylists
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import app.library.playlist.CuratedPlaylistAdapter
import com.drareria.consumer.R
import com.drareria.consumer.ui.library.LibraryFragment

class LibraryCuratedObserver<T>(private val fragment: LibraryFragment) : Observer<T> {
    override fun onChanged(t: T) {
        val items = t as PagedList<CuratedPlaylist>

        val recyclerView = fragment.requireView().findViewById<RecyclerView>(R.id.irisLibraryCuratedList)
        (recyclerView.adapter as CuratedPlaylistAdapter).submitPlaylists(items)
    }
}
