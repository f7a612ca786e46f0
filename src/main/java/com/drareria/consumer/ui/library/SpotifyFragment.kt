/*
 * Shows a Spotify library screen that switches between a connect prompt and the library content,
 * driven by the activity-scoped MainViewModel's Spotify login state. When logged in, each state
 * change fetches the player and song-list view models, starts a song load, and fills two lists: a
 * horizontal track row and a vertical menu whose entries navigate through actionArray. The
 * navigation arguments decide whether the menu runs in add mode for a user playlist. The views are
 * looked up inside the observer, so the state is only applied once the layout from onCreateView
 * exists.
 */
package com.drareria.consumer.ui.library

import android.os.Bundle
import app.library.songsList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.LoginView
import app.account.MainViewModel
import app.library.SearchViewModelFactory
import app.library.SongListViewModel2
import app.library.SpotifyFragmentArgs
import app.library.SpotifyLoginClickListener
import app.library.SpotifyTopArtistsObserver
import app.library.playlist.LibraryMenuAdapter
import app.library.playlist.SongsAdapter
import app.library.playlist.TracksHorizontal
import app.common.popup.AppUtils
import com.drareria.consumer.PlayerViewModel
import com.drareria.consumer.R

/**
 * The four navigation action ids are handed, in this order, to LibraryMenuAdapter together with
 * the library_menu_items string array.
 */
class SpotifyFragment (private val actionArray: Array<Int> = arrayOf(
    R.id.action_spotify_to_albumsFragment,
    R.id.action_spotify_to_songsFragment,
    R.id.action_spotify_to_artistsFragment,
    R.id.action_spotify_to_playlistsFragment
)): Fragment() {
    private val tag = "SpotifyFragment"
    /**
     * Supplies addMode and userPlaylistId, which are read only when the menu adapter is built.
     */
    private val args: SpotifyFragmentArgs by navArgs()
    /**
     * Assigned only in the logged-in branch of the observer, so it stays uninitialised while
     * Spotify is disconnected.
     */
    private lateinit var playerViewModel: PlayerViewModel
    lateinit var mainViewModel: MainViewModel
    private lateinit var spotifyTracksArtistsViewModel: SongListViewModel2


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        // Scoped to viewLifecycleOwner, so emissions stop once the view is destroyed, and every
        // emission rebuilds the screen state.
        mainViewModel.getSpotifyLoggedInState().observe(viewLifecycleOwner, Observer { isSpotifyEnabled ->

            val isSpotifyDisabled = !isSpotifyEnabled
            // Each emission first resets to the no-access view; the logged-in branch below then
            // swaps the two views back.
            requireView().findViewById<RelativeLayout>(R.id.spotify_content).visibility = View.GONE
            requireView().findViewById<View>(R.id.search_results_no_access_view).visibility = View.VISIBLE
            if (isSpotifyDisabled) {
                requireView().findViewById<ImageView>(R.id.search_results_no_access_logo).setImageResource(R.drawable.ic_spotify_white)
                requireView().findViewById<TextView>(R.id.search_results_no_access_title).setText(R.string.connect_to_spotify)
                requireView().findViewById<TextView>(R.id.search_results_no_access_message).setText(R.string.connect_to_spotify_msg)
                requireView().findViewById<Button>(R.id.search_results_no_access_cta).setText(R.string.connect_to_spotify)
                requireView().findViewById<Button>(R.id.search_results_no_access_cta).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_spotify_white_small,0,0,0)
                // Tapping the whole call-to-action frame, not only the button, starts the Spotify
                // login through SpotifyLoginClickListener.
                requireView().findViewById<FrameLayout>(R.id.search_results_no_access_cta_layout).setOnClickListener(SpotifyLoginClickListener(this))
            } else {
                requireView().findViewById<View>(R.id.search_results_no_access_view).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.spotify_content).visibility = View.VISIBLE
            }

            if(isSpotifyEnabled){
                playerViewModel = ViewModelProvider(requireActivity()).get(PlayerViewModel::class.java)

                // Activity-scoped, and built by a factory that shares MainViewModel's loading
                // data, repository and error data.
                spotifyTracksArtistsViewModel = ViewModelProvider(requireActivity(),
                    SearchViewModelFactory(requireContext(), mainViewModel.getLoadingData(),mainViewModel.getRepository(),mainViewModel.getErrorData()))
                    .get(SongListViewModel2::class.java)

                // Both arguments are null here; results arrive through songsList, which
                // SpotifyTopArtistsObserver receives with this fragment.
                spotifyTracksArtistsViewModel.loadSongs(null, null)
                spotifyTracksArtistsViewModel.songsList.observe(viewLifecycleOwner, SpotifyTopArtistsObserver(this))

                requireView().findViewById<RecyclerView>(R.id.spotify_top_artists_list).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                requireView().findViewById<RecyclerView>(R.id.spotify_top_artists_list).adapter = SongsAdapter(requireContext(), playerViewModel, TracksHorizontal(false, 20), lifecycleScope)

                requireView().findViewById<RecyclerView>(R.id.spotifyMenuItemsList).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

                requireView().findViewById<RecyclerView>(R.id.spotifyMenuItemsList).addItemDecoration(DividerItemDecoration(context,
                    DividerItemDecoration.VERTICAL))

                //If PlaylistId exist then will work as adding to library process else will work as view mode with sub menu
                val playlistId = args.userPlaylistId
                // The "spotify" key, the menu labels, the action ids and the navigation controller
                // let each menu row navigate; addMode and userPlaylistId switch between adding to
                // a playlist and plain browsing.
                requireView().findViewById<RecyclerView>(R.id.spotifyMenuItemsList).adapter = LibraryMenuAdapter("spotify",resources.getStringArray(R.array.library_menu_items),actionArray, findNavController(), args.addMode, args.userPlaylistId)
            }})
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The non-null assertion throws if the navigation controller has no current destination.
        val currentFragmentId = findNavController().currentDestination!!.id

            // The title is set only when this fragment is not hosted at the search destination.
            if (currentFragmentId != R.id.searchFragment) {
                (requireActivity() as LoginView).showTitle( getString(R.string.spotify))
        }
        return inflater.inflate(R.layout.spotify_fragment, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same transition object serves as both the enter and the exit animation.
        val gradient = AppUtils.createTransition(requireContext())
        enterTransition = gradient
        exitTransition = gradient
    }

    /** The log tag under the name the top-tracks observer reads. */
    val logTag: String get() = tag
}
