/*
 * Handles the create-playlist dialog's confirm. It inserts a new playlist row on the IO
 * dispatcher, then on the main thread opens the editable playlist screen with the new id and name.
 * The coroutine is NonCancellable, so leaving the library screen does not abort the insert.
 */
package app.library

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.data.model.PlaylistDb
import com.drareria.consumer.R
import com.drareria.consumer.db.IrisClientRoomDatabase
import com.drareria.consumer.ui.library.IrisLibraryFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlaylistCreateListener(private val fragment: IrisLibraryFragment): CreatePlaylistDialog
.CreatePlaylistCallback {
    override fun onCreatePlaylist(playlistName: String) {
        val tagName = fragment.tagName

        var userPlaylistId = 0L
        fragment.lifecycleScope.launch(Dispatchers.IO + NonCancellable) {
            val context = fragment.requireContext()
            val dao = IrisClientRoomDatabase.factory.get(context).playlistDao()
            // The row id returned by the insert becomes userPlaylistId and is passed to the next
            // screen as a string.
            userPlaylistId = dao.insertPlaylist(PlaylistDb(0, playlistName, false,
            true, 0))
            withContext(Dispatchers.Main) {
                // If the fragment's view is already gone, navigation is skipped but the inserted
                // row is kept.
                if (fragment.view == null) return@withContext

                val navController = fragment.findNavController()
                // Navigation happens only while the current destination still has this action;
                // otherwise the click ends after the insert.
                if (navController.currentDestination?.findAction(R.id
                                .action_irisLibrary_to_editablePlaylistFragment) != null) {

                    val args = bundleOf("fromFragId" to "iris_library",
                            "userPlaylistId" to userPlaylistId.toString(), "playlistName" to
                            playlistName)
                    navController.navigate(R.id.action_irisLibrary_to_editablePlaylistFragment,args)
                }
            }
        }
    }

    // Cancelling creates nothing.
    override fun onCancel() {
    }
}
