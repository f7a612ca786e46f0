/*
 * Each time the observed data changes, the new paged list of playlists is handed to the adapter of
 * the fragment's pl_menu_list recycler view.
 */
package app.library

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import com.drareria.consumer.model.Playlists
import app.library.playlist.PlaylistMenuAdapter
import com.drareria.consumer.R

class PlaylistEditMenuObserver<T>(private val fragment: PlChooserDialogFragment): Observer<PagedList<Playlists>> {
    override fun onChanged(songs: PagedList<Playlists>) {
        // requireView throws if a change arrives while the fragment has no view.
        val view = fragment.requireView()
        val adapter = view.findViewById<RecyclerView>(R.id.pl_menu_list).adapter
                as PlaylistMenuAdapter
        adapter.submitList(songs)
    }
}
