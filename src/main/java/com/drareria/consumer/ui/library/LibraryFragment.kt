/*
 * Builds the library home screen, which switches between playlist, Spotify and local-music
 * sections. onCreateView fetches the view models, most of them scoped to the activity and sharing
 * MainViewModel's progress, repository and error holders. It starts loads and may start a
 * headphones prompt timer, depending on two flags in the "IRIS_PREFERENCES" shared preferences.
 * onActivityCreated reads the internal playlist id from Room, configures each RecyclerView once,
 * attaches observers and wires five click targets through PlaybackClickListener. Section
 * visibility is then driven by the stored Spotify refresh token and by libraryViewMode, whose
 * values 0–3 call the three visibility setters in fixed combinations. onPause cancels the prompt
 * timer and onResume restarts it under the same preference check.
 */
package com.drareria.consumer.ui.library

import android.content.Context
import app.library.SongList
import app.library.factory
import app.library.getUserPlaylistList
import app.library.getCuratedPlaylistList
import app.library.getIrisPlaylistId
import app.library.toggleMusicLibraryCoroutine
import app.library.getSongList
import app.library.loadSongs
import app.library.setIrisEnabled
import app.library.songDao
import app.library.getSongsDataSource
import app.library.getInternalPlaylistId
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.AnalyticsTracker as Analytics
import app.account.LoginView
import app.account.MainViewModel
import app.account.SpotifyLoginHelper
import app.library.playlist.CuratedPlaylistAdapter
import app.library.playlist.EmbeddedSongsOption
import app.library.playlist.PlaylistAdapter2
import app.library.playlist.SongsAdapter
import app.library.playlist.TracksHorizontal
import app.library.playlist.TracksVerticalOption
import app.library.HeadphonesBuyPrompt
import app.library.ItemSpacingDecoration
import app.library.LibraryCuratedObserver
import app.library.LibraryCustomPlaylistsObserver
import app.library.LibraryPlaylistObserver
import app.library.MainScopedViewModel
import app.library.MainScopedViewModelFactory
import app.library.SongsViewModel as MediaListViewModel
import app.library.PagedViewModel
import app.library.PagedViewModelFactory
import app.library.PlaylistsViewModel
import app.library.PlaylistsViewModelFactory
import app.library.ProgressErrorViewModelFactory
import app.library.SongListViewModel
import app.library.SongListViewModel2
import app.library.SongsViewModelFactory
import app.library.SpotifyLibraryObserver
import app.library.SearchViewModelFactory as SpotifyTracksViewModelFactory
import app.network.touch.ResettableTimer
import app.common.popup.AppUtils
import app.data.model.SongColumns
import com.drareria.consumer.IrisApplication
import com.drareria.consumer.MainActivity
import com.drareria.consumer.PlayerViewModel
import com.drareria.consumer.R
import com.drareria.consumer.db.IrisClientRoomDatabase
import app.data.model.SongColumns as ISong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LibraryFragment : Fragment() {
    /**
     * Label passed to spotifyTracksArtistsViewModel.loadSongs and to PlaylistAdapter2 as the
     * source of these lists.
     */
    private val sourceName        = "library"

    /**
     * Stays null unless both preference checks pass in onCreateView; onPause and onResume touch it
     * only when it is non-null, so without a timer those callbacks do nothing with it.
     */
    private var HeadphonesBuyTimer: ResettableTimer? = null


    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * All lateinit view models are assigned in onCreateView; onActivityCreated, the visibility
     * setters and PlaybackClickListener read them, so none of these may run before the view is
     * created.
     */
    private lateinit var mainViewModel: MainViewModel
    /**
     * Scoped to this fragment rather than the activity, so each fragment instance gets its own
     * copy built from the shared MainViewModel; its libraryViewMode drives section visibility.
     */
    private lateinit var libraryHomeViewModel: MainScopedViewModel
    private lateinit var irisLibraryViewModel: MediaListViewModel
    private lateinit var irisPlaylistViewModel: PagedViewModel
    private lateinit var spotifyTracksArtistsViewModel: SongListViewModel2
    private lateinit var playerViewModel: PlayerViewModel

    /**
     * Not used by the screen itself; exposed through songListViewModelRef and the songsViewModel
     * extension below.
     */
    private lateinit var settingsViewModel: SongListViewModel

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Clearing FLAG_TRANSLUCENT_STATUS keeps this screen's content from being laid out under a
        // translucent status bar.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)


        // Get the viewModel.
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        // The factory receives mainViewModel, so the fragment-scoped model can reach the
        // activity-wide state.
        libraryHomeViewModel = ViewModelProvider(this, MainScopedViewModelFactory(mainViewModel)).get(
                MainScopedViewModel::class.java)

        // Activity-scoped, so every SongsAdapter created below drives the same player instance.
        playerViewModel = ViewModelProvider(requireActivity()).get(PlayerViewModel::class.java)

        // Instantiate the ViewModel used for interacting with the library.
        irisLibraryViewModel = ViewModelProvider(
                requireActivity(),
                SongsViewModelFactory(requireContext(),
                                      mainViewModel.getShowProgress(),
                                      mainViewModel.getRepository(),
                                      mainViewModel.getErrorData()
                                    )
                                                           ).get(
            MediaListViewModel::class.java)

        // Holds SongList, which the getIrisPlaylistId observer replaces with a freshly built paged
        // list.
        irisPlaylistViewModel = ViewModelProvider(
            requireActivity(),
            PagedViewModelFactory(requireContext()
        )).get(PagedViewModel::class.java)

        // The returned instance is discarded; the call only creates or fetches the
        // PlaylistsViewModel in the activity's store, so later lookups from the activity get this
        // configured instance.
        ViewModelProvider(requireActivity(),
            PlaylistsViewModelFactory(requireContext(),
                                      requireContext().contentResolver,
                                      mainViewModel.getShowProgress(),
                                      mainViewModel.getRepository(),
                                      mainViewModel.getErrorData()
                                      ))
            .get(PlaylistsViewModel::class.java)

        settingsViewModel = ViewModelProvider(requireActivity(),
            ProgressErrorViewModelFactory(requireContext(),
                mainViewModel.getShowProgress(),
                mainViewModel.getRepository(),
                mainViewModel.getErrorData()
            ))
            .get(SongListViewModel::class.java)

        // Instantiate the ViewModel used for interacting with spotify library.
        spotifyTracksArtistsViewModel = ViewModelProvider(requireActivity(),
            SpotifyTracksViewModelFactory(requireContext(),
                mainViewModel.getShowProgress(),
                mainViewModel.getRepository(),
                mainViewModel.getErrorData()
            ))
            .get(SongListViewModel2::class.java)

        // Loads are requested before the view exists; the observers attached in onActivityCreated
        // pick up what these calls produce.
        irisLibraryViewModel.loadSongs()

        // Passes null first and the "library" label; setSpotifyLibraryVisible repeats this same
        // call when the Spotify section is shown.
        spotifyTracksArtistsViewModel.loadSongs(null, sourceName)

        // Reads two flags. "Show" defaults to true and "shown in current session" defaults to
        // false, so with neither key stored the prompt timer is created.
        var sharedPref = IrisApplication.getApplicationContext()
            .getSharedPreferences("IRIS_PREFERENCES", Context.MODE_PRIVATE)

        var shallWeShowBuyHeadphonesDialog = sharedPref.getBoolean("PREF_SHOW_HEADPHONES_BUY_NOTIFICATION", true)

        sharedPref = IrisApplication.getApplicationContext()
            .getSharedPreferences("IRIS_PREFERENCES", Context.MODE_PRIVATE)

        val wasShownInCurrentSession = sharedPref.getBoolean("PREF_BUY_HEADPHONES_SHOWN_IN_CURRENT_SESSION", false)

        // Example: show=true and shown=false creates and starts the timer. If either flag differs,
        // no timer is made and HeadphonesBuyTimer stays null for this view.
        if (shallWeShowBuyHeadphonesDialog && !wasShownInCurrentSession ) {
            HeadphonesBuyTimer = HeadphonesBuyPrompt(this, 10000, 100)
            HeadphonesBuyTimer?.start()
        }

        irisLibraryViewModel.setIrisEnabled()

        // Set header title
        (requireActivity() as LoginView).showTitle(getString(R.string.library_title))

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.library_fragment, container, false)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Cancels the prompt so it cannot fire while the fragment is not in the foreground.
     */
    override fun onPause() {
        super.onPause()
        if (HeadphonesBuyTimer != null) {
            HeadphonesBuyTimer!!.cancel()
        }
    }

    /**
     * Repeats the onCreateView preference check, but only restarts a timer that already exists. If
     * onCreateView made none, the safe call does nothing even when the flags now allow the prompt.
     */
    override fun onResume() {
        super.onResume()
        var sharedPref = IrisApplication.getApplicationContext()
            .getSharedPreferences("IRIS_PREFERENCES", Context.MODE_PRIVATE)
        var shallWeShowBuyHeadphonesDialog = sharedPref.getBoolean("PREF_SHOW_HEADPHONES_BUY_NOTIFICATION", true)
        sharedPref = IrisApplication.getApplicationContext()
            .getSharedPreferences("IRIS_PREFERENCES", Context.MODE_PRIVATE)
        val wasShownInCurrentSession = sharedPref.getBoolean("PREF_BUY_HEADPHONES_SHOWN_IN_CURRENT_SESSION", false)
        if (shallWeShowBuyHeadphonesDialog && !wasShownInCurrentSession) {
            HeadphonesBuyTimer?.start()
        }
    }

    /**
     * Runs after onCreateView has returned the inflated view, so requireView() and the lateinit
     * view models are available throughout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Captured before the coroutine so the curated observer is bound to this view's lifecycle,
        // not the fragment's.
        val viewOwner = viewLifecycleOwner
        // Dispatchers.Main dispatches instead of running inline, so this body runs after
        // onActivityCreated returns. By then the getIrisPlaylistId observer below is registered,
        // and setting the LiveData value on the main thread is permitted.
        lifecycleScope.launch(Dispatchers.Main) {

            val IrisPlaylistId = irisLibraryViewModel.getIrisPlaylistId()
            val irisPlaylistDao = IrisClientRoomDatabase.factory.get(requireContext()).playlistDao()
            // Assigning the value fires the getIrisPlaylistId observer, which builds the embedded
            // playlist adapter around this id.
            IrisPlaylistId.value = irisPlaylistDao.getInternalPlaylistId()
            // The curated list shows once it is built with the stored id (the one built below has none yet).
            irisLibraryViewModel.loadCuratedPlaylists(null)
            irisLibraryViewModel.getCuratedPlaylistList()
                .observe(viewOwner, LibraryCuratedObserver(this@LibraryFragment))
        }

        // A missing token key reads as "" and counts as not connected; any stored token shows the
        // Spotify section and hides the welcome header.
        var sharedPref = IrisApplication.getApplicationContext()
            .getSharedPreferences("IRIS_PREFERENCES", Context.MODE_PRIVATE)

        val spotifyToken = sharedPref.getString("PREF_SPOTIFY_REFRESH_TOKEN", "")!!

        if (!spotifyToken.isEmpty()) {
            // Passing false shows iris_library_layout and loads the user playlists, instead of
            // showing the playlist layout.
            setIrisLibraryVisible(false)
            setSpotifyLibraryVisible(true)
            requireView().findViewById<View>(R.id.iris_library_top_line).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.welcome_layout).visibility =
                View.GONE
        }

        // The curated subtitle is shown whether or not Spotify is connected.
        requireView().findViewById<TextView>(R.id.iris_library_curated_subtitle).visibility= View.VISIBLE

        // Observers.

        irisLibraryViewModel.loadCuratedPlaylists(null)

        // A SpotifyLibraryObserver is attached here; setSpotifyLibraryVisible adds its own
        // observer to the same LiveData when it shows the section.
        spotifyTracksArtistsViewModel.getSongList()
           .observe(viewLifecycleOwner, SpotifyLibraryObserver(this))

        // Modes: 0 restores the header and playlist layout only when no Spotify token is stored; 1
        // shows Spotify alone; 2 shows local alone; 3 shows Spotify and local without header. Null
        // and other values change nothing.
        libraryHomeViewModel.libraryViewMode.observe(viewLifecycleOwner,object:Observer<Int?> {
            override fun onChanged(h: Int?) {
                // Invalidating the current paged data sources makes both lists reload; when a list
                // has not loaded yet, the safe calls skip it.
                fun refreshLists() {
                    spotifyTracksArtistsViewModel.getSongList().value?.dataSource?.invalidate()
                    irisLibraryViewModel.getCuratedPlaylistList().value?.dataSource?.invalidate()
                }
                when(h) {
                    0 -> {
                        var sharedPref = IrisApplication.getApplicationContext()
                            .getSharedPreferences("IRIS_PREFERENCES", Context.MODE_PRIVATE)

                        val spotifyToken = sharedPref.getString("PREF_SPOTIFY_REFRESH_TOKEN", "")!!

                        // With a token stored, mode 0 leaves every section as it is.
                        if (spotifyToken.isEmpty()) {
                            requireView().findViewById<View>(R.id.iris_library_top_line).visibility =
                                View.VISIBLE
                            requireView().findViewById<LinearLayout>(R.id.welcome_layout).visibility =
                                View.VISIBLE
                            setIrisLibraryVisible(true)
                        }
                    }
                    1 -> {
                        setIrisLibraryVisible(false)
                        setSpotifyLibraryVisible(true)
                        setLocalLibraryVisible(false)
                        requireView().findViewById<LinearLayout>(R.id.welcome_layout).visibility =
                            View.VISIBLE
                        requireView().findViewById<View>(R.id.iris_library_top_line).visibility =
                            View.VISIBLE
                        // Modes 1 and 3 reload the Spotify and curated lists after changing which
                        // sections are visible.
                        refreshLists()
                    }
                    2 -> {
                        setIrisLibraryVisible(false)
                        setSpotifyLibraryVisible(false)
                        setLocalLibraryVisible(true)
                        var sharedPref = IrisApplication.getApplicationContext()
                            .getSharedPreferences("IRIS_PREFERENCES", Context.MODE_PRIVATE)

                        val spotifyToken = sharedPref.getString("PREF_SPOTIFY_REFRESH_TOKEN", "")!!

                        // In mode 2 the header comes back only when Spotify is not connected; the
                        // local section is shown either way.
                        if (spotifyToken.isEmpty()) {
                            requireView().findViewById<LinearLayout>(R.id.welcome_layout).visibility =
                                View.VISIBLE
                            requireView().findViewById<View>(R.id.iris_library_top_line).visibility =
                                View.VISIBLE
                        }
                    }
                    3 -> {
                        requireView().findViewById<View>(R.id.iris_library_top_line).visibility =
                            View.GONE
                        requireView().findViewById<LinearLayout>(R.id.welcome_layout).visibility =
                            View.GONE
                        setIrisLibraryVisible(false)
                        setSpotifyLibraryVisible(true)
                        setLocalLibraryVisible(true)
                        refreshLists()
                    }
                    else -> {}
                }

            }
        })

        // Each emitted id replaces the layout manager and adapter of irisPlaylistList and adds a
        // divider. The id must be non-null because EmbeddedSongsOption is built from it.
        irisLibraryViewModel.getIrisPlaylistId()
            .observe(viewLifecycleOwner, object : Observer<Int?> {
                override fun onChanged(h: Int?) {
                    requireView().findViewById<RecyclerView>(R.id.irisPlaylistList).layoutManager =
                        LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    requireView().findViewById<RecyclerView>(R.id.irisPlaylistList).adapter =
                        SongsAdapter(
                                requireContext(),
                                playerViewModel,
                                EmbeddedSongsOption(h!!),
                                lifecycleScope)
                    val divider = AppUtils.createDivider(requireContext(), R.color.very_light_blue)
                    // Alpha 64 out of 255 draws the divider at about a quarter opacity.
                    divider.drawable!!.alpha = 64
                    requireView().findViewById<RecyclerView>(R.id.irisPlaylistList).addItemDecoration(
                            divider
                    )

                    // The paged list is built only while irisPlaylistList is visible. Pages hold
                    // 20 items, and placeholders are off, so the list grows as pages arrive
                    // instead of reserving null slots.
                    if (requireView().findViewById<RecyclerView>(R.id.irisPlaylistList).visibility == View.VISIBLE) {
                        val config = PagedList.Config.Builder()
                            .setPageSize(20)
                            .setEnablePlaceholders(false)
                            .build()
                        // A new LiveData replaces SongList on each qualifying id, and a new
                        // observer is attached to it below.
                        irisPlaylistViewModel.SongList = LivePagedListBuilder(
                            IrisClientRoomDatabase.factory.get(irisPlaylistViewModel.context).songDao().getSongsDataSource(),
                            config
                        ).build() as LiveData<PagedList<ISong>>
                        irisPlaylistViewModel.SongList.observe(
                            viewLifecycleOwner,
                            LibraryPlaylistObserver(PlaylistLoader(this@LibraryFragment)))
                    }

                }

            })

        // The null-adapter guard keeps the layout manager, spacing decoration and adapter from
        // being added twice to the same RecyclerView.
        if (requireView().findViewById<RecyclerView>(R.id.irisLibraryCuratedList).adapter ==null) {
            requireView().findViewById<RecyclerView>(R.id.irisLibraryCuratedList).layoutManager =
                GridLayoutManager(context, 2)
            requireView().findViewById<RecyclerView>(R.id.irisLibraryCuratedList).addItemDecoration(
                ItemSpacingDecoration(
                    AppUtils.dpToPx(7),
                    2
                )
            )
            // Tapping a curated playlist navigates with action_actionLibrary_to_songsFragment.
            requireView().findViewById<RecyclerView>(R.id.irisLibraryCuratedList).adapter =
                CuratedPlaylistAdapter(
                    requireContext(),
                    true,
                    playerViewModel,
                    4,
                    findNavController(),
                    R.id.action_actionLibrary_to_songsFragment,
                    null,
                    null
                )
        }

        // A horizontal strip of user playlists, filled by LibraryCustomPlaylistsObserver from
        // setIrisLibraryVisible(false); taps open the editable playlist screen.
        if (requireView().findViewById<RecyclerView>(R.id.irisLibraryCustomList).adapter ==null) {
            requireView().findViewById<RecyclerView>(R.id.irisLibraryCustomList).layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            requireView().findViewById<RecyclerView>(R.id.irisLibraryCustomList).adapter =
                PlaylistAdapter2(
                    requireContext(),
                    sourceName,
                    true,
                    20,
                    findNavController(),
                    R.id.action_actionLibrary_to_editablePlaylistFragment,
                    null,
                    null
                )
        }

        // A horizontal local-music strip; setLocalLibraryVisible reloads it by invalidating this
        // adapter's current list.
        if (requireView().findViewById<RecyclerView>(R.id.musicLibraryList).adapter ==null) {
            requireView().findViewById<RecyclerView>(R.id.musicLibraryList).layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            requireView().findViewById<RecyclerView>(R.id.musicLibraryList).adapter = SongsAdapter(
                requireContext(),
                playerViewModel,
                TracksHorizontal(true, 20),
                lifecycleScope
            )
        }

        // setSpotifyLibraryVisible casts this adapter to SongsAdapter when submitting lists, so it
        // must stay a SongsAdapter.
        if (requireView().findViewById<RecyclerView>(R.id.spotifyLibraryList).adapter ==null) {
            requireView().findViewById<RecyclerView>(R.id.spotifyLibraryList).layoutManager =
                GridLayoutManager(context, 2)
            requireView().findViewById<RecyclerView>(R.id.spotifyLibraryList).addItemDecoration(
                ItemSpacingDecoration(
                    AppUtils.dpToPx(7),
                    2
                )
            )
            requireView().findViewById<RecyclerView>(R.id.spotifyLibraryList).adapter = SongsAdapter(
                requireContext(),
                playerViewModel,
                TracksVerticalOption(4),
                lifecycleScope
            )
        }

        // Indexes map as follows: 0 starts Spotify login, 1 requests storage permission, and 2–4
        // navigate to the Iris, local and Spotify library screens.
        requireView().findViewById<FrameLayout>(R.id.btn_library_connect_spotify).setOnClickListener(
            PlaybackClickListener(0, this))
        requireView().findViewById<FrameLayout>(R.id.btn_library_connect_local).setOnClickListener(
            PlaybackClickListener(1, this))
        requireView().findViewById<TextView>(R.id.library_iris_library_title).setOnClickListener(
            PlaybackClickListener(2, this))
        requireView().findViewById<TextView>(R.id.library_music_library_title).setOnClickListener(
            PlaybackClickListener(3, this))
        requireView().findViewById<TextView>(R.id.spotify_title).setOnClickListener(
            PlaybackClickListener(4, this))

        (activity as MainActivity).requestStoragePermission(false)


    }

    /**
     * Acts only on a real change of state: showing runs when spotify_layout is not yet visible,
     * and hiding runs only when it is visible. Each hidden-to-visible change calls loadSongs again
     * and adds another observer bound to the view lifecycle.
     */
    fun setSpotifyLibraryVisible(show: Boolean) {
        if (show) {
            if (requireView().findViewById<RelativeLayout>(R.id.spotify_layout).visibility != View.VISIBLE) {
                requireView().findViewById<FrameLayout>(R.id.btn_library_connect_spotify).visibility =
                        View.GONE
                requireView().findViewById<RelativeLayout>(R.id.spotify_layout).visibility = View.VISIBLE
                spotifyTracksArtistsViewModel.loadSongs(null, sourceName)
                spotifyTracksArtistsViewModel.getSongList().observe(
                    viewLifecycleOwner,
                    object : Observer<PagedList<SongColumns>> {
                        override fun onChanged(h: PagedList<SongColumns>) {
                            h.size
                            (requireView().findViewById<RecyclerView>(R.id.spotifyLibraryList).adapter as SongsAdapter)
                                .submitList(h)
                        }

                    }
                )
            }
        } else if (!show) {
            if (requireView().findViewById<RelativeLayout>(R.id.spotify_layout).visibility == View.VISIBLE) {
                requireView().findViewById<RelativeLayout>(R.id.spotify_layout).visibility = View.GONE
                requireView().findViewById<FrameLayout>(R.id.btn_library_connect_spotify).visibility =
                        View.VISIBLE
            }
        }
    }

    /**
     * True shows iris_playlist_layout and hides iris_library_layout; false does the reverse and
     * also loads and observes the user playlists. Each branch checks the layout it is about to
     * show, so repeated calls do nothing.
     */
    fun setIrisLibraryVisible(showDefault: Boolean) {
        if (showDefault) {
            if (requireView().findViewById<LinearLayout>(R.id.iris_playlist_layout).visibility != View.VISIBLE) {
                requireView().findViewById<RelativeLayout>(R.id.iris_library_layout).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.iris_playlist_layout).visibility =
                    View.VISIBLE
            }
        } else if (!showDefault) {
            if (requireView().findViewById<RelativeLayout>(R.id.iris_library_layout).visibility != View.VISIBLE) {
                requireView().findViewById<LinearLayout>(R.id.iris_playlist_layout).visibility =
                    View.GONE
                requireView().findViewById<RelativeLayout>(R.id.iris_library_layout).visibility = View.VISIBLE
                irisLibraryViewModel.loadUserPlaylists()
                irisLibraryViewModel.getUserPlaylistList().observe(viewLifecycleOwner, LibraryCustomPlaylistsObserver(this))
            }
        }
    }

    /**
     * Showing swaps the connect button for music_library_layout and reloads local music in the
     * background; hiding reverses the swap only when the section is visible.
     */
    fun setLocalLibraryVisible(show: Boolean) {
        if (show) {
            if (requireView().findViewById<RelativeLayout>(R.id.music_library_layout).visibility != View.VISIBLE) {
                requireView().findViewById<FrameLayout>(R.id.btn_library_connect_local).visibility =
                        View.GONE
                requireView().findViewById<RelativeLayout>(R.id.music_library_layout).visibility = View.VISIBLE
                // Looked up on the main thread before the coroutine starts; inside the coroutine
                // only its adapter is read.
                val musicList = requireView().findViewById<RecyclerView>(R.id.musicLibraryList)
                // Runs on Dispatchers.Default in the view's lifecycle scope, so the work is
                // cancelled when this view is destroyed.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
                    toggleMusicLibraryCoroutine(this@LibraryFragment)
                    // Reload the local music list in the background.
                    (musicList.adapter as? SongsAdapter)
                        ?.currentList?.dataSource?.invalidate()
                }
            }
        } else if (!show) {
            if (requireView().findViewById<RelativeLayout>(R.id.music_library_layout).visibility == View.VISIBLE) {
                requireView().findViewById<RelativeLayout>(R.id.music_library_layout).visibility = View.GONE
                requireView().findViewById<FrameLayout>(R.id.btn_library_connect_local).visibility =
                        View.VISIBLE
            }
        }
    }


    /**
     * Results delivered to this fragment are not acted on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /**
     * A nested class, not an inner one, so it holds the fragment explicitly as owner; nesting
     * still lets it read the private mainViewModel.
     */
    class PlaybackClickListener(private val index: Int,
            fragment: LibraryFragment
    ) : View.OnClickListener {

        private val owner: LibraryFragment = fragment

        override fun onClick(view: View) {

            when (index) {
                0 -> {
                    SpotifyLoginHelper.startSpotifyLogin(
                        owner.requireActivity(),
                        owner.mainViewModel.getShowProgress())
                }

                // Expects storagePermission to hold a value, and asks for permission only when it
                // is false.
                1 -> if (!owner.mainViewModel.storagePermission.value!!) {
                    (owner.activity as MainActivity).requestStoragePermission(true)
                }
                2 -> {
                    // Each navigation first records which library was opened: "iris", "local" or
                    // "spotify".
                    Analytics.trackLibraryViewed("iris")
                    owner.findNavController().navigate(R.id.action_actionLibrary_to_irisLibraryFragment)
                }
                3 -> {
                    Analytics.trackLibraryViewed("local")
                    owner.findNavController().navigate(R.id.action_actionLibrary_to_musicLibraryFragment)
                }
                4 -> {
                    Analytics.trackLibraryViewed("spotify")
                    owner.findNavController().navigate(R.id.action_actionLibrary_to_spotifyFragment)
                }

                else -> throw NullPointerException()
            }
        }
    }


    /**
     * Returns settingsViewModel, which is lateinit, so calling this before onCreateView throws.
     */
    internal fun songListViewModelRef() = settingsViewModel

    /** What the embedded playlist's observer loads into: this fragment. */
    class PlaylistLoader(val libraryFragment: LibraryFragment)
}

/** The local songs view model under the name the local-strip loader reads it by. */
val LibraryFragment.songsViewModel: SongListViewModel get() = songListViewModelRef()
