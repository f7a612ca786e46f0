/*
 * Loads the downloaded songs into the fragment's songs view model, then observes that list on the
 * main thread and hands each paged list to the recently added adapter.
 */
package app.library

import androidx.lifecycle.Observer
import app.library.playlist.submitSongs
import com.drareria.consumer.ui.library.songsViewModel
import androidx.recyclerview.widget.RecyclerView
import com.drareria.consumer.R
import app.library.playlist.SongsAdapter
import com.drareria.consumer.ui.library.MusicLibraryFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 *
 *
 * Load the music libraries songs
 *
 * @param fragment Music library fragment
 */
internal suspend fun loadMusicLibrary(fragment: MusicLibraryFragment) {
   // Runs on the caller's dispatcher and must assign songList before it is observed below.
   fragment.songsViewModel.loadSongs(null, SongSource.DownloadedSource)
    withContext(Dispatchers.Main) {
        // LiveData.observe has to be called on the main thread, hence the context switch.
        fragment.songsViewModel.songList.observe(fragment.viewLifecycleOwner,  Observer{t ->
            val lst = fragment.requireView().findViewById<RecyclerView>(R.id.music_library_recently_added_list)
            val adapter = lst!!.adapter as SongsAdapter
            adapter.submitSongs(t)
        })
    }
}
