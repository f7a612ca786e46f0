/*
 * Handles a click on the search results tab by starting the Spotify login or by asking the
 * activity for storage permission, chosen by a flag set at construction.
 */
package app.library

import android.view.View
import app.account.SpotifyLoginHelper
import com.drareria.consumer.MainActivity
import com.drareria.consumer.ui.library.SearchResultsTabFragment

class SearchResultsClickListener(private val fragment: SearchResultsTabFragment, private
val showAddDialog: Boolean): View.OnClickListener {
    override fun onClick(view: View) {
        if (showAddDialog) {
            // Login uses the main view model's spotifyLogin value.
            SpotifyLoginHelper.startSpotifyLogin(fragment.requireActivity(), fragment
                    .mainViewModel.spotifyLogin)
        } else {
            (fragment.activity as MainActivity).requestStoragePermission(true)
        }
    }

}
