/*
 * Submits each new paged list of songs to the SongsAdapter of the library fragment's Spotify list.
 * The fragment's view must exist when the change arrives.
 */
package app.library

import androidx.lifecycle.Observer
import app.library.playlist.submitSongs
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import app.data.model.SongColumns
import app.library.playlist.SongsAdapter
import com.drareria.consumer.R
import com.drareria.consumer.ui.library.LibraryFragment

class SpotifyLibraryObserver<T>(private val fragment: LibraryFragment) : Observer<T> {
    override fun onChanged(t: T) {
        val items = t as PagedList<SongColumns>
        items.size

        // The adapter cast assumes the list was given a SongsAdapter before observation starts, or
        // the cast throws.
        val recyclerView = fragment.requireView().findViewById<RecyclerView>(R.id.spotifyLibraryList)

        (recyclerView.adapter as SongsAdapter).submitSongs(items)

    }
}
