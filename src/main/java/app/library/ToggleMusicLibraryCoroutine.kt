/*
 * Loads the downloaded songs into the fragment's songs view model, then observes that list on the
 * main thread and submits each paged list to the music library adapter.
 */
package app.library

import androidx.lifecycle.Observer
import app.library.playlist.submitSongs
import com.drareria.consumer.ui.library.songsViewModel
import androidx.recyclerview.widget.RecyclerView
import com.drareria.consumer.R
import app.library.playlist.SongsAdapter
import com.drareria.consumer.ui.library.LibraryFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 *
 *
 * Load the downloaded songs and show them in the music library list
 *
 * @param fragment Library fragment
 */
suspend fun toggleMusicLibraryCoroutine(fragment: LibraryFragment) {
    // Must assign songList before the observe call below reads it.
    fragment.songsViewModel.loadSongs(null, SongSource.DownloadedSource)
    withContext(Dispatchers.Main) {
        // Tying the observer to viewLifecycleOwner removes it when the fragment's view is
        // destroyed.
        fragment.songsViewModel.songList.observe(fragment.viewLifecycleOwner, Observer { t ->
            val recyclerAdapter = fragment.requireView().findViewById<RecyclerView>(R.id.musicLibraryList).adapter as SongsAdapter
            recyclerAdapter.submitSongs(t)
        })
    }
}
