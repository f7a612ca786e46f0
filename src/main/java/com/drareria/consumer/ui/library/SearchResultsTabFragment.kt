/*
 * Shows one search tab's results in four sections: songs, albums, artists and playlists. Each
 * section reads either from Spotify or from the local library, depending on isSpotify. Once the
 * view exists, the fragment watches the matching access state on the activity's MainViewModel. A
 * true value shows the results panel, builds the section view models and adapters, then loads
 * every section and subscribes to the results LiveData; a false value swaps in a no-access panel
 * instead. Every section query comes from buildSearchClauses, using the activity-scoped
 * SearchViewModel's current query, and each section view model is fed by LiveData owned by the
 * fragment-scoped results view model.
 */
package com.drareria.consumer.ui.library

import SeeAllClickListener
import app.library.*
import app.library.playlist.*
import app.library.initArtistsList
import app.library.buildAlbumsList
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.LoginView
import app.account.MainViewModel
import app.library.playlist.AddMode
import app.library.playlist.AlbumListAdapter
import app.library.playlist.ArtistsAdapter
import app.library.playlist.PlaylistAdapter
import app.library.playlist.SearchLocalOption
import app.library.playlist.SearchSpotifyOption
import app.library.playlist.SongListAdapter
import app.library.AlbumsResultsObserver
import app.library.AlbumsViewModel
import app.library.AlbumsViewModelFactory
import app.library.ArtistsResultsObserver
import app.library.ArtistsViewModel
import app.library.ArtistsViewModelFactory
import app.library.CheckEmptyReference
import app.library.PlaylistNamesObserver
import app.library.PlaylistsViewModel
import app.library.PlaylistsViewModelFactory
import app.library.ProgressErrorViewModelFactory
import app.library.SearchResultsClickListener
import app.library.SearchResultsObserver
import app.library.SearchResultsObserver2
import app.library.SearchResultsTabFragmentArgs
import app.library.LibraryViewModel as SearchResultsViewModel
import app.library.SearchViewModel
import app.library.SongsResultsObserver
import app.library.SongListViewModel as SongsViewModel
import app.library.SongSource
import app.common.popup.AppUtils
import com.drareria.consumer.PlayerViewModel
import com.drareria.consumer.R

/**
 * isSpotify is a var so onCreate can restore it after recreation; it selects the data source, how
 * clauses are built, the no-access texts and the source passed on by seeAll.
 */
class SearchResultsTabFragment(@JvmField var isSpotify: Boolean) : Fragment() {
    /** The fragment manager recreates the page through this; onCreate then reads the saved flag back. */
    constructor() : this(false)

    /**
     * Tag used by EnabledObserver when it logs each access-state value.
     */
    @JvmField val logTag = "SearchRsltsTabFragment"

    /**
     * Read lazily, so addMode and userPlaylistId are only available once the fragment has its
     * arguments; they decide whether rows add to a user playlist.
     */
    private val args: SearchResultsTabFragmentArgs by navArgs()


    /**
     * Set to "search" in onCreate and handed to PlaylistAdapter.
     */
    private lateinit var fromFrag: String

    /**
     * Fragment-scoped and set in initViewModels; its titles, ids, names and uris LiveData feed the
     * four section factories, and its repository LiveData drives SearchResultsObserver. Reading it
     * before access is granted throws UninitializedPropertyAccessException.
     */
    lateinit var searchResultsViewModel: SearchResultsViewModel

    /**
     * The section view models are created by the init helpers with this fragment as owner; the
     * refresh methods call into them, so they must be set before any refresh runs.
     */
    lateinit var viewModelSongs: SongsViewModel

    lateinit var viewModelAlbums: AlbumsViewModel

    lateinit var viewModelArtists: ArtistsViewModel

    lateinit var viewModelPlaylists: PlaylistsViewModel

    /**
     * Activity-scoped, so it is shared with other fragments of the same activity; it is handed to
     * SongListAdapter.
     */
    private lateinit var viewModelPlayer: PlayerViewModel

    /**
     * Activity-scoped holder of searchQuery; buildSearchClauses reads its current value, and
     * observeViewModels watches it through SearchResultsObserver2.
     */
    private lateinit var searchViewModel: SearchViewModel
    /**
     * Activity-scoped; it supplies the two access states plus the progress, connectivity and error
     * LiveData given to every section factory.
     */
    lateinit var mainViewModel: MainViewModel

    /**
     * Columns matched by the local LIKE selection for each section; their order is the order of
     * the OR terms, and seeAll picks one of these arrays per section index.
     */
    @JvmField val songColumns = arrayOf("title", "album", "artist")
    @JvmField val albumColumns = arrayOf("album", "artist")
    @JvmField val artistColumns = arrayOf("artist")
    @JvmField val playlistColumns = arrayOf("name")

    companion object {
        const val DEFAULT_MODE = 0

        /** The page's results state, for the Java and Kotlin section observers. */
        @JvmStatic
        fun getSearchResultsViewModel(fragment: SearchResultsTabFragment) = fragment.searchResultsViewModel

        /** Hides a section header while its list is empty (CheckEmptyReference, a "checkEmpty" reference). */
        @JvmStatic
        fun setViewHidden(fragment: SearchResultsTabFragment, view: View, hidden: Boolean) = fragment.setGone(view, hidden)
    }

    /**
     * Runs after the view has been created, so the observers below can use viewLifecycleOwner and
     * requireView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        mainViewModel = ViewModelProvider(requireActivity())
            .get(MainViewModel::class.java)

        // Only one access state is observed: a Spotify tab waits for login, a local tab for player
        // readiness. LiveData hands an already-set value to a new observer at once, so setup can
        // run immediately.
        if (isSpotify)
            mainViewModel.spotifyLoggedInState.observe(
                viewLifecycleOwner,
                EnabledObserver(
                    0,
                    this
                )
            )
        else
            mainViewModel.playerReadyState.observe(
                viewLifecycleOwner,
                EnabledObserver(
                    1,
                    this
                )
            )
    }

    /**
     * ViewModelProvider returns the instance already stored for this fragment if there is one, so
     * the factory is used only on first creation. The return inside apply exits
     * initAlbumsViewModel with the view model.
     */
    private fun initAlbumsViewModel(): AlbumsViewModel {
        ViewModelProvider(this,
            AlbumsViewModelFactory(
                requireContext(),
                mainViewModel.progressState,
                mainViewModel.connectivityState,
                mainViewModel.errorData,
                searchResultsViewModel.idsLiveData
            )
        )
            .get(AlbumsViewModel::class.java).apply {
                return this
            }
    }

    /**
     * Playlists also get the content resolver, and they are keyed to the results view model's uris
     * LiveData.
     */
    private fun initPlaylistsViewModel(): PlaylistsViewModel {
        ViewModelProvider(this,
            PlaylistsViewModelFactory(
                requireContext(),
                requireContext().contentResolver,
                mainViewModel.progressState,
                mainViewModel.connectivityState,
                mainViewModel.errorData,
                searchResultsViewModel.urisLiveData
            )
        )
            .get(PlaylistsViewModel::class.java).apply {
                return this
            }
    }

    /**
     * Artists get the content resolver and the results view model's names LiveData.
     */
    private fun initArtistsViewModel(): ArtistsViewModel {
        ViewModelProvider(this,
            ArtistsViewModelFactory(
                requireContext(),
                requireContext().contentResolver,
                mainViewModel.progressState,
                mainViewModel.connectivityState,
                mainViewModel.errorData,
                searchResultsViewModel.namesLiveData
            )
        )
            .get(ArtistsViewModel::class.java).apply {
                return this
            }
    }

    /**
     * Songs use the generic ProgressErrorViewModelFactory with the titles LiveData; the same
     * non-local return hands back the instance.
     */
    private fun initSongsViewModel(): SongsViewModel {
        ViewModelProvider(this,
            ProgressErrorViewModelFactory(
                requireContext(),
                mainViewModel.progressState,
                mainViewModel.connectivityState,
                mainViewModel.errorData,
                searchResultsViewModel.titlesLiveData
            )
        )
            .get(SongsViewModel::class.java).apply {
                return this
            }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation there is no saved state, so the constructor's value stays. After
        // recreation the no-arg constructor has set false, and this restores the stored flag.
        savedInstanceState?.let { isSpotify = it.getBoolean("isSpotify") }

        // The same transition is used for entering and leaving.
        enterTransition =
            AppUtils.getFragmentTransition(
                requireContext()
            )
        exitTransition = enterTransition
        fromFrag = "search"
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one read in onCreate.
        outState.putBoolean("isSpotify", isSpotify)
    }

    /**
     * The host activity must implement LoginView, or the cast throws; the title is cleared while
     * search results show.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (requireActivity() as LoginView).showTitle("")
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.search_fragment, container, false)
    }

    /**
     * Loads every section first, then subscribes. It needs initViewModels to have run first,
     * because the refresh methods use the lateinit view models and buildSearchClauses requires a
     * non-null query.
     */
    private fun observeViewModels() {
        refreshSongs()
        refreshAlbums()
        refreshArtists()
        refreshPlaylists()

        // Each observer holds this fragment and is bound to viewLifecycleOwner, so it is removed
        // when the view is destroyed.
        searchResultsViewModel
            .titlesLiveData
            .observe(
                viewLifecycleOwner,
                SongsResultsObserver(this)
            )

        searchResultsViewModel
            .idsLiveData
            .observe(
                viewLifecycleOwner,
                AlbumsResultsObserver(this)
            )

        searchResultsViewModel
            .namesLiveData
            .observe(
                viewLifecycleOwner,
                ArtistsResultsObserver(this)
            )

        searchResultsViewModel.urisLiveData.observe(
            viewLifecycleOwner,
            PlaylistNamesObserver(this)
        )

        // A changed query reaches the page through SearchResultsObserver2.
        searchViewModel
            .searchQuery
            .observe(
                viewLifecycleOwner,
                SearchResultsObserver2(this)
            )
    }

    /**
     * The order matters: searchResultsViewModel must exist before the init helpers run, since each
     * factory reads one of its LiveData.
     */
    private fun initViewModels() {
        viewModelPlayer = ViewModelProvider(requireActivity())
            .get(PlayerViewModel::class.java)
        searchViewModel = ViewModelProvider(requireActivity())
            .get(SearchViewModel::class.java)

        searchResultsViewModel = ViewModelProvider(this)
            .get(SearchResultsViewModel::class.java)
        viewModelSongs = initSongsViewModel()
        viewModelAlbums = initAlbumsViewModel()
        viewModelArtists = initArtistsViewModel()
        viewModelPlaylists = initPlaylistsViewModel()

        searchResultsViewModel.repository
            .observe(
                viewLifecycleOwner,
                SearchResultsObserver(this)
            )

        // Null unless the page was opened for a user playlist; in add mode it must be present and
        // numeric.
        val userPlaylistId = args.userPlaylistId
        val root = requireView()

        // Songs list vertically, with a divider between rows.
        root.findViewById<RecyclerView>(R.id.SearchSongList)
            .apply {
                layoutManager = LinearLayoutManager(this@SearchResultsTabFragment.context, RecyclerView.VERTICAL, false)
                val songListAdapter =
                    SongListAdapter(
                        requireContext(),
                        viewModelPlayer,
                        if (args.addMode != null) {
                            // Add mode takes precedence over the source. The !! and toInt throw if
                            // the id is missing or not a whole number.
                            AddMode(
                                AppUtils.getAddModeCallback(childFragmentManager),
                                userPlaylistId!!.toInt(),
                                3
                            )
                        } else if (isSpotify)
                            SearchSpotifyOption(3)
                        else SearchLocalOption(3),
                        lifecycleScope
                    )
                adapter = songListAdapter
                addItemDecoration(
                    AppUtils.getDivider(requireContext(), R.color.cool_grey)
                )
                // Each section's header serves as its adapter's emptyView, and CheckEmptyReference
                // toggles it through the listener.
                songListAdapter.emptyView =
                    root.findViewById<LinearLayout>(R.id.search_songs_header)
                songListAdapter.emptyStateListener =
                    CheckEmptyReference(this@SearchResultsTabFragment) as (View, Boolean) -> Unit
            }

        root.findViewById<RecyclerView>(R.id.SearchAlbumList)
            .apply {
                // Albums scroll horizontally and get the source flag, addMode and userPlaylistId
                // for their rows.
                layoutManager = LinearLayoutManager(this@SearchResultsTabFragment.context, RecyclerView.HORIZONTAL, false)
                val albumListAdapter =
                    AlbumListAdapter(
                        findNavController(),
                        3,
                        isSpotify,
                        args.addMode,
                        null,
                        userPlaylistId
                    )
                adapter = albumListAdapter
                albumListAdapter.emptyView =
                    root.findViewById<LinearLayout>(R.id.search_albums_header)
                albumListAdapter.emptyStateListener =
                    CheckEmptyReference(this@SearchResultsTabFragment) as (View, Boolean) -> Unit
            }

        root.findViewById<RecyclerView>(R.id.SearchArtistList)
            .apply {
                // Artists also scroll horizontally, with the same arguments as albums.
                layoutManager = LinearLayoutManager(this@SearchResultsTabFragment.context, RecyclerView.HORIZONTAL, false)
                val artistsAdapter =
                    ArtistsAdapter(
                        findNavController(),
                        3,
                        isSpotify,
                        args.addMode,
                        null,
                        userPlaylistId
                    )
                adapter = artistsAdapter
                artistsAdapter.emptyView =
                    root.findViewById<LinearLayout>(R.id.search_artists_header)
                artistsAdapter.emptyStateListener =
                    CheckEmptyReference(this@SearchResultsTabFragment) as (View, Boolean) -> Unit
            }


        root.findViewById<RecyclerView>(R.id.SearchPlaylistList)
            .apply {
                // Playlists list vertically, and this is the only adapter that also receives
                // fromFrag.
                layoutManager = LinearLayoutManager(this@SearchResultsTabFragment.context, RecyclerView.VERTICAL, false)
                val playlistAdapter =
                    PlaylistAdapter(
                        findNavController(),
                        3,
                        isSpotify,
                        fromFrag,
                        args.addMode,
                        null,
                        userPlaylistId
                    )
                adapter = playlistAdapter
                playlistAdapter.emptyView =
                    root.findViewById<LinearLayout>(R.id.search_playlists_header)
                playlistAdapter.emptyStateListener =
                    CheckEmptyReference(this@SearchResultsTabFragment) as (View, Boolean) -> Unit
            }

        // The numbers passed here follow seeAll's indexes: 0 songs, 1 playlists, 2 albums, 3
        // artists.
        root.findViewById<TextView>(R.id.see_all_albums)
            .apply { setOnClickListener(SeeAllClickListener(2, this@SearchResultsTabFragment)) }
        root.findViewById<TextView>(R.id.see_all_artists)
            .apply { setOnClickListener(SeeAllClickListener(3, this@SearchResultsTabFragment)) }
        root.findViewById<TextView>(R.id.see_all_songs)
            .apply { setOnClickListener(SeeAllClickListener(0, this@SearchResultsTabFragment)) }
        root.findViewById<TextView>(R.id.see_all_playlists)
            .apply { setOnClickListener(SeeAllClickListener(1, this@SearchResultsTabFragment)) }
    }

    /**
     * Every refresh rebuilds its clauses from the current query, so it throws if searchQuery has
     * no value yet.
     */
    fun refreshSongs() {
        viewModelSongs.loadSongs(
            buildSearchClauses(songColumns, isSpotify),
            if (isSpotify) SongSource.FilteredSource(null, "search", null, null)
            else SongSource.DownloadedSource, null
        )
    }

    fun refreshAlbums() {
        // Albums get the clauses, the source flag and no sort order.
        viewModelAlbums.buildAlbumsList(
            buildSearchClauses(
                albumColumns,
                isSpotify
            ), isSpotify = isSpotify,
            sortOrder = null
        )
    }

    fun refreshPlaylists() {
        viewModelPlaylists.loadPlaylists(
            buildSearchClauses(playlistColumns, isSpotify),
            isSpotify, sortOrder = null
        )
    }

    fun refreshArtists() {
        viewModelArtists.initArtistsList(
            buildSearchClauses(
                artistColumns,
                isSpotify
            ), isSpotify, sortOrder = null
        )
    }

    // Spotify takes the raw query; local search gets a "col LIKE ? OR ..." selection followed by one "%query%" argument per column.
    fun buildSearchClauses(listOfColumns: Array<String>, isSpotify: Boolean) =
        if (isSpotify) arrayOf(searchViewModel.searchQuery.value!!)
        else {
            // Index 0 is the selection and each other index is one argument, so the count of ?
            // always equals the count of arguments. For example, song columns with the query rock
            // give four entries: "title LIKE ? OR album LIKE ? OR artist LIKE ?" and three
            // "%rock%".
            Array(listOfColumns.size + 1) { x ->
                if (x == 0)
                    listOfColumns.joinToString(" OR ") { str -> "$str LIKE ?" }
                else "%${searchViewModel.searchQuery.value!!}%"
            }
        }

    fun setGone(view: View, isGone: Boolean) {
        // GONE also frees the view's layout space, unlike INVISIBLE.
        view.visibility = if (isGone) View.GONE else View.VISIBLE
    }

    /**
     * kind 0 is used for the Spotify login state and kind 1 for player readiness; any other kind
     * throws on the first value.
     */
    private class EnabledObserver(val kind: Int, private val fragment: SearchResultsTabFragment) :
        Observer<Boolean> {
        /**
         * The parameter receives whichever state is observed. Both kinds react the same way and
         * differ only in the log label.
         */
        override fun onChanged(isSpotifyEnabled: Boolean) {
            when (kind) {
                0 -> {
                    fragment.apply {
                        Log.d(logTag, "isSpotifyEnabled: $isSpotifyEnabled")
                        if (isSpotifyEnabled) {
                            // The panel is shown first, then the view models are built, then
                            // loading and subscriptions start. Every true value repeats this whole
                            // setup.
                            showResults(this)
                            initViewModels()
                            observeViewModels()
                        } else
                            showNoAccess(this, isSpotify)
                    }
                }
                1 -> {
                    fragment.apply {
                        Log.d(logTag, "isLocalMusicEnabled: $isSpotifyEnabled")
                        if (isSpotifyEnabled) {
                            showResults(this)
                            initViewModels()
                            observeViewModels()
                        } else {
                            showNoAccess(this, isSpotify)
                        }
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Opens the full list of one section for the current query (0 songs, 1 playlists, 2 albums,
     * 3 artists), from this page's source.
     */
    fun seeAll(index: Int) {
        // Tells the destination list which source to read.
        val source = if (isSpotify) "spotify" else "local"
        // The music library's lists read MediaStore when they get no user playlist, with this page's
        // clauses as their terms; a user playlist id would turn a "local" list to the Room search.
        val userPlaylistId = if (isSpotify) args.userPlaylistId ?: "user" else null
        // The index picks song, playlist, album or artist columns, and indexes above 3 fall back
        // to artist columns and the artists destination. For example, index 2 with local query x
        // gives "album LIKE ? OR artist LIKE ?", "%x%", "%x%". A negative index throws on the
        // array access.
        val terms = buildSearchClauses(arrayOf(songColumns, playlistColumns, albumColumns, artistColumns)[minOf(index, 3)], isSpotify)
        val directions = app.main.core.ui.library.SearchResultsTabsFragmentDirections
        // Only the songs destination gets a UserPlaylistBundle, and only on a Spotify page.
        findNavController().navigate(
            when (index) {
                0 -> directions.actionSearchFragmentToSongsFragment(source = source, userPlaylistId = userPlaylistId, addMode = args.addMode,
                    userPlaylistBundle = if (isSpotify) com.drareria.consumer.ui.UserPlaylistBundle() else null, argList = terms)
                1 -> directions.actionSearchFragmentToPlaylistsFragment(source = source, userPlaylistId = userPlaylistId,
                    addMode = args.addMode, argList = terms)
                2 -> directions.actionSearchFragmentToAlbumsFragment(source = source, userPlaylistId = userPlaylistId,
                    addMode = args.addMode, argList = terms)
                else -> directions.actionSearchFragmentToArtistsFragment(source = source, userPlaylistId = userPlaylistId,
                    addMode = args.addMode, argList = terms)
            }
        )
    }

    /** A view of this page by id (the results observers switch the empty / results / no-access views). */
    fun findViewCached(id: Int): View? = view?.findViewById(id)

}

/**
 * Hides the empty and no-access panels and shows the results panel; the per-section headers are
 * left as they are. The fragment must have a view.
 */
fun showResults(fragment: SearchResultsTabFragment) {
    with(fragment) {
        requireView()
            .findViewById<LinearLayout>(R.id.search_results_empty_view)
            .apply {
                visibility = View.GONE
            }

        requireView().findViewById<View>(R.id.search_results_no_access_view).visibility = View.GONE

        requireView()
            .findViewById<LinearLayout>(R.id.search_results_view)
            .apply {
                visibility = View.VISIBLE
            }
    }
}

/**
 * Hides the results and empty panels and shows the no-access panel, filled for the given source.
 */
fun showNoAccess(fragment: SearchResultsTabFragment, isSpotify: Boolean) {
    with(fragment) {
        requireView().findViewById<LinearLayout>(R.id.search_results_view).visibility =
            View.GONE
        requireView().findViewById<LinearLayout>(R.id.search_results_empty_view).visibility =
            View.GONE
        requireView().findViewById<View>(R.id.search_results_no_access_view).visibility =
            View.VISIBLE

        // Logo, title, message and button text and icon are set together for one source, so the
        // panel never mixes Spotify and library content.
        requireView().findViewById<ImageView>(R.id.search_results_no_access_logo).apply {
            if (isSpotify) {
                setImageResource(R.drawable.ic_spotify_white)
                requireView().findViewById<TextView>(R.id.search_results_no_access_title)
                    .setText(R.string.connect_to_spotify)
                requireView().findViewById<TextView>(R.id.search_results_no_access_message)
                    .setText(R.string.connect_to_spotify_msg)

                requireView()
                    .findViewById<Button>(R.id.search_results_no_access_cta)
                    .apply {
                        setText(R.string.connect_to_spotify)
                        // The drawable goes at the start edge; the zeros mean no top, end or
                        // bottom drawable.
                        setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.ic_spotify_white_small, 0, 0, 0
                        )
                    }
            } else {
                setImageResource(R.drawable.ic_music_library_white)
                requireView().findViewById<TextView>(R.id.search_results_no_access_title)
                    .setText(R.string.connect_to_music_library)
                requireView().findViewById<TextView>(R.id.search_results_no_access_message)
                    .setText(R.string.connect_to_music_library_msg)

                requireView()
                    .findViewById<Button>(R.id.search_results_no_access_cta)
                    .apply {
                        setText(R.string.connect_to_music_library)
                        setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.ic_music_library_white_small, 0, 0, 0
                        )
                    }
            }
        }

        // The click listener is set on the button's enclosing FrameLayout, not on the Button, and
        // it receives the source flag.
        requireView()
            .findViewById<FrameLayout>(R.id.search_results_no_access_cta_layout)
            .setOnClickListener(
                SearchResultsClickListener(
                    fragment,
                    isSpotify
                )
            )
    }
}
