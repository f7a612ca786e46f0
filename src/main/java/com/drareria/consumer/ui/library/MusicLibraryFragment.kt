/*
 * Builds the music library screen, which is either a no-access overlay or the library content
 * depending on MainViewModel.isPlayerReady. onCreateView sets the activity title, unless the
 * current destination is the search screen, and inflates the layout. onActivityCreated observes
 * the flag. When the flag is true it gets the activity-scoped player and song-list view models,
 * starts the recently-added loader, and wires a horizontal recently-added list and a vertical menu
 * that navigates through actionArray. libraryViewModel is assigned only in that true branch, so
 * libraryViewModelRef and songsViewModel work only after the flag has first been seen as true.
 */
package com.drareria.consumer.ui.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.LoginView
import app.account.MainViewModel
import app.library.playlist.LibraryMenuAdapter
import app.library.playlist.SongsAdapter
import app.library.playlist.TracksHorizontal
import app.library.MenuClickListener
import app.library.MusicLibraryFragmentArgs
import app.library.loadMusicLibrary as MusicLibraryLoader
import app.library.ProgressErrorViewModelFactory
import app.library.SongListViewModel
import app.common.popup.AppUtils
import com.drareria.consumer.PlayerViewModel
import com.drareria.consumer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Navigation action ids handed unchanged to LibraryMenuAdapter together with the
 * library_menu_items strings; passing a different array replaces all four defaults at once.
 */
class MusicLibraryFragment(private val actionArray : Array<Int> =
                           arrayOf(R.id.action_musicLibrary_to_albumsFragment,
                                   R.id.action_musicLibrary_to_songsFragment,
                                   R.id.action_musicLibrary_to_artistsFragment,
                                   R.id.action_musicLibrary_to_playlistsFragment)
): Fragment() {

    private lateinit var playerViewModel: PlayerViewModel
    private lateinit var mainViewModel: MainViewModel
    /**
     * Reading this before isPlayerReady has emitted true throws
     * UninitializedPropertyAccessException, because no other path assigns it.
     */
    private lateinit var libraryViewModel: SongListViewModel
    private val logTag = "MusicLibraryFragment"

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val navController = findNavController()
        // The !! requires the controller to already have a current destination. The cast below
        // throws if the hosting activity is not a LoginView.
        if (navController.currentDestination!!.id != R.id.searchFragment) {
            (requireActivity() as LoginView).showTitle(getString(R.string.music_library))
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.music_library_fragment, container, false)
    }

    /**
     * Read lazily from the fragment arguments; addMode and userPlaylistId are only forwarded to
     * the menu adapter.
     */
    private val navArgs : MusicLibraryFragmentArgs by navArgs()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)


        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed;
        // every emission of true repeats the view model lookups and replaces both adapters.
        mainViewModel.isPlayerReady.observe(viewLifecycleOwner, { isLocalMusicEnabled ->
            val showOverlayNoAccess = !isLocalMusicEnabled

            // no access overlay
            requireView().findViewById<RelativeLayout>(R.id.music_library_content).visibility = View.GONE
            // Both outcomes start from overlay shown and content hidden; false keeps that state
            // and true reverses it below.
            requireView().findViewById<View>(R.id.search_results_no_access_view).visibility = View.VISIBLE

            if (showOverlayNoAccess){
                requireView().findViewById<ImageView>(R.id.search_results_no_access_logo).setImageResource(
                        R.drawable.ic_music_library_white)
                requireView().findViewById<TextView>(R.id.search_results_no_access_title).setText(R.string.connect_to_music_library)
                requireView().findViewById<TextView>(R.id.search_results_no_access_message).setText(R.string.connect_to_music_library_msg)
                requireView().findViewById<Button>(R.id.search_results_no_access_cta).setText(R.string.connect_to_music_library)
                requireView().findViewById<Button>(R.id.search_results_no_access_cta).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_music_library_white_small, 0, 0, 0)
                // The call-to-action frame gets a MenuClickListener built around this fragment.
                requireView().findViewById<FrameLayout>(R.id.search_results_no_access_cta_layout).apply { setOnClickListener(MenuClickListener(this@MusicLibraryFragment)) }
            } else {
                requireView().findViewById<View>(R.id.search_results_no_access_view).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.music_library_content).visibility = View.VISIBLE
            }

            if (isLocalMusicEnabled){

                playerViewModel = ViewModelProvider(requireActivity())
                        .get(PlayerViewModel::class.java)

                // Activity scope means the factory is used only if no SongListViewModel exists
                // yet; later fragments get that instance with the progress, repository and error
                // values it was first built with.
                libraryViewModel = ViewModelProvider(requireActivity(),
                                                     ProgressErrorViewModelFactory(requireContext(),
                                                                                   mainViewModel.showProgress,
                                                                                   mainViewModel.repository,
                                                                                   mainViewModel.errorData))
                        .get(SongListViewModel::class.java)

                // The loader reads songsViewModel, so this launch must stay after libraryViewModel
                // is assigned above; lifecycleScope cancels it when the fragment, not just its
                // view, is destroyed.
                lifecycleScope.launch(Dispatchers.Main) {
                    MusicLibraryLoader(this@MusicLibraryFragment)
                }
                // The layout manager is set first so the adapter attached next has one.
                requireView().findViewById<RecyclerView>(R.id.music_library_recently_added_list)
                        .apply {  layoutManager = LinearLayoutManager(this@MusicLibraryFragment.context, LinearLayoutManager.HORIZONTAL, false ) }
                requireView().findViewById<RecyclerView>(R.id.music_library_recently_added_list)
                        .apply { adapter = SongsAdapter(requireContext(), playerViewModel, TracksHorizontal(false, 20), lifecycleScope) }

                // setup the menu items
                requireView().findViewById<RecyclerView>(R.id.musicLibraryMenuItemsList).apply {
                    layoutManager = LinearLayoutManager(this@MusicLibraryFragment.context, LinearLayoutManager.VERTICAL, false )
                    // A vertical divider is drawn between menu entries.
                    addItemDecoration(DividerItemDecoration(this@MusicLibraryFragment.context,
                                                            LinearLayoutManager.VERTICAL))
                }


                // The NavController and the navArgs values are captured when this adapter is
                // built, not read on each click.
                requireView().findViewById<RecyclerView>(R.id.musicLibraryMenuItemsList)
                        .apply { adapter =
                            LibraryMenuAdapter(
                                    "music_library",
                                    this@MusicLibraryFragment.resources.getStringArray(R.array.library_menu_items),
                                    actionArray,
                                    findNavController(),
                                    navArgs.addMode,
                                    navArgs.userPlaylistId) }

            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One transition object serves as both the enter and exit animation.
        val theSlideTransition = AppUtils.slideTransition(requireContext())
        enterTransition = theSlideTransition
        exitTransition = theSlideTransition
    }

    override fun onDestroyView() {
        // Only the default teardown runs; no view references are held in fields to clear.
        super.onDestroyView()
    }


    /**
     * Internal accessor that the songsViewModel extension goes through to reach the private field.
     */
    internal fun libraryViewModelRef() = libraryViewModel
}

/** The songs view model under the name the recently-added loader reads it by. */
val MusicLibraryFragment.songsViewModel: app.library.SongListViewModel get() = libraryViewModelRef()
