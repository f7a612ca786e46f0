/*
 * Observes Boolean LiveData for MainActivity, with the type code picking the branch: code 0 is
 * registered on playerReadyState and code 1 on the search flag. Code 0 forwards the value to the
 * connected player service and, when it is false outside Spotify mode, closes an open search. Code
 * 1 opens the search screen with a centred search view, or restores the normal bar through
 * showSearchBar.
 */
package com.drareria.consumer

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.os.Parcelable
import android.os.RemoteException
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import app.library.SearchViewModel
import com.drareria.consumer.ui.AddModeBundle
import java.io.Serializable

class SearchStateObserver<T>(private val type: Int, private val activity: MainActivity) : Observer<T> {
    private fun activity() : MainActivity {
        return activity
    }
    /**
     * Resolved on the first onChanged, which LiveData delivers only once the activity is started,
     * after searchViewModel is assigned.
     */
    private val searchViewModel: SearchViewModel by lazy {
        activity().searchViewModel
    }

    override fun onChanged(responseLiveData: T) {
        when (type) {
            0 -> {
                val playing = responseLiveData as Boolean
                // A non-Boolean or null value throws on the cast, and connected.value!! throws if
                // the connection flag was never set.
                val playerViewModel = activity().playerViewModel

                // Tell the player service whether storage access was granted
                if (playerViewModel.connected.value!!) {
                    val msgService = playerViewModel.msgService
                    try {
                        // Message.obtain takes a pooled Message, and the value travels in its data
                        // Bundle under PERMISSION.
                        val message = Message.obtain(null, 8192)
                        val bundle = Bundle()
                        bundle.putBoolean("PERMISSION", playing)
                        message.data = bundle
                        // A RemoteException from the service is only printed, so the search
                        // handling below still runs.
                        msgService.send(message)
                    } catch (e: RemoteException) {
                        e.printStackTrace()
                    }
                }

                if (!playing) {
                    // Only an active search outside Spotify mode is closed; writing false to the
                    // flag synchronously runs the code-1 observer, which calls showSearchBar.
                    if (searchViewModel.getFlagLiveData().value!!) {
                        val shared = IrisApplication.getApplicationContext().getSharedPreferences(
                            "IRIS_PREFERENCES",
                            Context.MODE_PRIVATE
                        )
                        if (!shared.getBoolean("PREF_IS_SPOTIFY_MODE", false)) {
                            searchViewModel.getFlagLiveData().value = false
                            activity().findViewById<SearchView>(R.id.search_view).onActionViewCollapsed()
                        }
                    }
                }
            }
            1 -> {
                if (responseLiveData as Boolean) {
                    val sourceId = activity().navController.currentDestination?.id
                    // Unknown destinations fall back to iris_library: musicLibraryFragment gives
                    // music_library, and a null destination gives iris_library.
                    val sourceName = when (sourceId) {
                        R.id.actionLibrary , R.id.irisLibraryFragment -> "iris_library"
                        R.id.spotifyFragment -> "spotify"
                        R.id.musicLibraryFragment -> "music_library"
                        else -> "iris_library"
                    }
                    // When already on searchFragment, no second search screen is pushed; only the
                    // layout below changes.
                    if (sourceId != R.id.searchFragment) {
                        val bundle = Bundle()
                        bundle.putString("fromFragId", sourceName)
                        bundle.putString("QueryArg", null)
                        // addMode is stored as null with whichever Bundle method matches
                        // AddModeBundle's type.
                        if (Parcelable::class.java.isAssignableFrom(AddModeBundle::class.java)) {
                            bundle.putParcelable("addMode", null)
                        } else if (Serializable::class.java.isAssignableFrom(AddModeBundle::class.java)) {
                            bundle.putSerializable("addMode", null)
                        }
                        bundle.putString("userPlaylistId", null)
                        activity().navController.navigate(R.id.action_global_searchFragment, bundle, null, null)
                    }
                    // Hides the title and centres the search view; showSearchBar reverses both.
                    activity().findViewById<TextView>(R.id.toolbar_title).visibility = View.GONE
                    val params = activity().findViewById<SearchView>(R.id.search_view).layoutParams as LinearLayout.LayoutParams
                    params.gravity = Gravity.CENTER
                    activity().findViewById<SearchView>(R.id.search_view).layoutParams = params
                } else {
                    activity().showSearchBar()
                }
            }
        }
    }
}
