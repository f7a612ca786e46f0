/*
 * Submits each new paged list of songs to the SongsAdapter behind the Spotify fragment's
 * spotify_top_artists_list view. requireView throws if that fragment has no view when a change
 * comes in.
 */
package app.library

import androidx.lifecycle.Observer
import app.library.playlist.submitSongs
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import app.data.model.SongColumns
import app.library.playlist.SongsAdapter
import com.drareria.consumer.R
import com.drareria.consumer.ui.library.SpotifyFragment

class SpotifyTopArtistsObserver<T>(private val fragment: SpotifyFragment) : Observer<T> {
    override fun onChanged(t: T) {
        val items = t as PagedList<SongColumns>
        fragment.logTag
        items.size

        // The list is looked up on every change rather than cached, so it always reaches the
        // current view's RecyclerView.
        val recyclerView = fragment.requireView().findViewById<RecyclerView>(R.id.spotify_top_artists_list)
        (recyclerView.adapter as SongsAdapter).submitSongs(items)
    }
}
