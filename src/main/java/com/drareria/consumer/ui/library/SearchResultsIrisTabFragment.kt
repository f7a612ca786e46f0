/*
 * Shows one tab of search results as four sections (songs, albums, artists and playlists), each a
 * RecyclerView fed by a SongsViewModel whose filters follow the query in the activity-scoped
 * SearchViewModel. A new query is copied as a one-element array into four filter LiveData on a
 * fragment-scoped LibraryViewModel. Each filter observer then reapplies its filter and reattaches
 * a fresh section observer to the matching result list. A mediator on the same LibraryViewModel
 * switches the screen between its results, empty and no-access views. All setup runs in
 * onActivityCreated, after onCreateView has inflated the layout, so every view-model field and
 * view lookup depends on that order.
 */
package com.drareria.consumer.ui.library

import android.os.Bundle
import app.library.*
import app.library.playlist.*
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.LoginView
import app.account.MainViewModel
import app.common.popup.AppUtils
import app.library.LibraryViewModel
import app.library.SearchPlaylistsObserver
import app.library.SearchSongsObserver
import app.library.SearchAlbumsObserver
import app.library.SearchArtistsObserver
import app.library.SearchResultsFragmentArgs
import app.main.core.ui.library.SearchResultsTabsFragmentDirections
import app.library.SearchViewModel
import app.library.SongsViewModel
import app.library.SongsViewModelFactory
import app.library.playlist.AddMode
import app.library.playlist.AlbumListAdapter
import app.library.playlist.ArtistsAdapter
import app.library.playlist.PlaylistAdapter
import app.library.playlist.SearchLocalOption
import app.library.playlist.SongListAdapter
import com.drareria.consumer.PlayerViewModel
import com.drareria.consumer.R
import com.drareria.consumer.ui.UserPlaylistBundle

/**
 * This is the Iris tab for the Search and Results screen.
 *
 */
class SearchResultsIrisTabFragment : Fragment() {

    val logTag = "SrchRsltsIrisTabFrgment"

    /**
     * Read lazily from the fragment arguments on first access. userPlaylistId and addMode are
     * passed to every adapter and See All route, and the song adapter's mode depends on whether
     * addMode is null.
     */
    private val navArgs: SearchResultsFragmentArgs by navArgs()

    /**
     * Fixed origin id passed to the playlist adapter and to every See All route; it is not taken
     * from navArgs.fromFragId.
     */
    private val fromFragId = "search"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One transition instance serves both entering and returning shared elements.
        val transition = AppUtils.sharedElementTransition(requireContext())
        sharedElementEnterTransition = transition
        sharedElementReturnTransition = transition
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // MainViewModel, PlayerViewModel and SearchViewModel are scoped to the activity, so this
        // tab shares them with other screens, including the query it reacts to.
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        viewModelPlayer = ViewModelProvider(requireActivity()).get(
            PlayerViewModel::class.java)
        searchViewModel = ViewModelProvider(requireActivity()).get(SearchViewModel::class.java)
        // Scoped to this fragment, so the filter values and the empty-state mediator belong to
        // this tab instance and are kept across configuration changes with it.
        searchResultsViewModel = ViewModelProvider(this).get(LibraryViewModel::class.java)
        // Built through a factory because it needs the context plus MainViewModel's loading,
        // repository and error objects. ViewModelProvider returns the existing instance for the
        // same owner, so the factory is used only when none exists yet.
        irisLibraryViewModel = ViewModelProvider(this,
            SongsViewModelFactory(requireContext(),mainViewModel.loadingLiveData,
                mainViewModel.repository, mainViewModel.errorLiveData)
        ).get(SongsViewModel::class.java)
        // Applies the filters that already exist before any observer is attached. The playlist
        // filter may be null, but the song, album and artist filters must already hold a value or
        // the !! throws NullPointerException.
        irisLibraryViewModel.filterPlaylists(searchResultsViewModel.filterPlaylistLiveData.value)
        irisLibraryViewModel.filterSongs(searchResultsViewModel.filterSongLiveData.value!!)
        irisLibraryViewModel.filterAlbums(searchResultsViewModel.filterAlbumLiveData.value!!)
        irisLibraryViewModel.filterArtists(searchResultsViewModel.filterArtistLiveData.value!!)

        // True means no results and false means results; null changes nothing. Each branch first
        // checks whether its target view is already visible and returns early, so repeated
        // emissions of the same value leave the views alone.
        searchResultsViewModel.emptyResultlsMediatorLiveData.observe(viewLifecycleOwner, { result: Boolean? ->
            Log.d(logTag, "emptyResultlsMediatorLiveData result empty: $result")
            if (result == true) {
                // already showing the empty state
                if (requireView().findViewById<LinearLayout>(R.id.search_results_empty_view).visibility == View.VISIBLE) return@observe
                // The other two views are hidden before the empty view is shown, so only one of
                // the three is visible at a time.
                requireView().findViewById<LinearLayout>(R.id.search_results_view).visibility =
                    View.GONE
                requireView().findViewById<View>(R.id.search_results_no_access_view).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.search_results_empty_view).visibility =
                    View.VISIBLE
            } else if (result == false) {
                // already showing the results
                if (requireView().findViewById<LinearLayout>(R.id.search_results_view).visibility == View.VISIBLE) return@observe
                requireView().findViewById<View>(R.id.search_results_no_access_view).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.search_results_empty_view).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.search_results_view).visibility =
                    View.VISIBLE
            }
        })


        val fromFragId = navArgs.fromFragId
        val userPlaylistId = navArgs.userPlaylistId
        val source = navArgs.source

        //iris songs
        requireView().findViewById<RecyclerView>(R.id.SearchSongList).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // In add mode the song adapter gets an AddMode built from a callback on the child fragment
        // manager and the playlist id parsed as an integer. A non-null addMode therefore requires
        // userPlaylistId to be non-null and numeric, or the !! or parseInt throws. Without addMode
        // the adapter gets SearchLocalOption.
        val sAdapter = SongListAdapter(requireContext(),
            viewModelPlayer,
            if(navArgs.addMode != null) AddMode(AppUtils.addSongCallback(childFragmentManager), Integer.parseInt(navArgs.userPlaylistId!!), 3) else SearchLocalOption(3), lifecycleScope)
        requireView().findViewById<RecyclerView>(R.id.SearchSongList).adapter = sAdapter
        requireView().findViewById<RecyclerView>(R.id.SearchSongList).addItemDecoration(
            AppUtils.dividerDecoration(requireContext(), R.color.cool_grey))
        // The adapter reports emptiness through checkEmpty together with this section's header, so
        // each section hides its own header independently of the screen-wide empty view.
        sAdapter.setEmptyStateListener(requireView().findViewById(R.id.search_songs_header), ::checkEmpty)

        //iris albums
        requireView().findViewById<RecyclerView>(R.id.SearchAlbumList).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Albums and artists scroll horizontally, while songs and playlists scroll vertically.
        val aAdapter =
            AlbumListAdapter(findNavController(),
                3,
                false,
                navArgs.addMode,
                UserPlaylistBundle(),
                userPlaylistId = navArgs.userPlaylistId)
        requireView().findViewById<RecyclerView>(R.id.SearchAlbumList).adapter = aAdapter
        aAdapter.setEmptyStateListener(requireView().findViewById(R.id.search_albums_header), ::checkEmpty)

        //iris artists
        requireView().findViewById<RecyclerView>(R.id.SearchArtistList).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val arAdapter =
            ArtistsAdapter(findNavController(),
                3,
                false,
                navArgs.addMode,
                UserPlaylistBundle(),
                userPlaylistId = navArgs.userPlaylistId)
        requireView().findViewById<RecyclerView>(R.id.SearchArtistList).adapter = arAdapter
        arAdapter.setEmptyStateListener(requireView().findViewById(R.id.search_artists_header), ::checkEmpty)

        //iris playlists
        requireView().findViewById<RecyclerView>(R.id.SearchPlaylistList).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // this.fromFragId is the fixed field, not the local value read from navArgs above.
        val plAdapter =
            PlaylistAdapter(findNavController(),
                3,
                false,
                this.fromFragId,
                addModeBundle = navArgs.addMode,
                userPlaylistBundle = UserPlaylistBundle(),
                userPlaylistId = navArgs.userPlaylistId)
        requireView().findViewById<RecyclerView>(R.id.SearchPlaylistList).adapter = plAdapter
        plAdapter.setEmptyStateListener(requireView().findViewById(R.id.search_playlists_header), ::checkEmpty)

        // see all albums
        requireView().findViewById<TextView>(R.id.see_all_albums)
            .setOnClickListener(SeeAllClickListener(3, this))
        // see all artists
        requireView().findViewById<TextView>(R.id.see_all_artists)
            .setOnClickListener(SeeAllClickListener(0, this))
        // see all songs
        requireView().findViewById<TextView>(R.id.see_all_songs)
            .setOnClickListener(SeeAllClickListener(1, this))
        // see all playlists
        requireView().findViewById<TextView>(R.id.see_all_playlists)
            .setOnClickListener(SeeAllClickListener(2, this))

        // Each query becomes a one-element array in all four filters; the filter observers below
        // react to each of those assignments.
        searchViewModel.searchQuery.observe(viewLifecycleOwner,
            { searchText: String ->
                searchResultsViewModel.filterSongLiveData.value = arrayOf("$searchText")
                searchResultsViewModel.filterAlbumLiveData
                    .value = arrayOf("$searchText")
                searchResultsViewModel.filterArtistLiveData
                    .value = arrayOf("$searchText")
                searchResultsViewModel.filterPlaylistLiveData
                    .value = arrayOf("$searchText")
            })
        // Only this lambda accepts a nullable array, matching the nullable filterPlaylists call
        // earlier. removeObservers drops every observer this viewLifecycleOwner holds on the
        // playlist list before a new SearchPlaylistsObserver is added, so a single observer
        // remains however many queries arrive.
        searchResultsViewModel.filterPlaylistLiveData.observe(viewLifecycleOwner,
            { searchTerms: Array<String>? ->
                irisLibraryViewModel.filterPlaylists(searchTerms)
                val irisListObserver = SearchPlaylistsObserver<Any>(this)
                irisLibraryViewModel.playlistsList().removeObservers(viewLifecycleOwner)
                irisLibraryViewModel.playlistsList().observe(viewLifecycleOwner, irisListObserver)
            })
        // Same pattern for songs. Because LiveData delivers its current value to a new observer
        // once the view lifecycle starts, the filter applied earlier is applied again at that
        // point.
        searchResultsViewModel.filterSongLiveData.observe(viewLifecycleOwner,
            { searchTerms: Array<String> ->
                irisLibraryViewModel.filterSongs(searchTerms)
                val irisListObserver = SearchSongsObserver<Any>(this)
                irisLibraryViewModel.userPlaylistSongsList.removeObservers(viewLifecycleOwner)
                irisLibraryViewModel.userPlaylistSongsList.observe(viewLifecycleOwner, irisListObserver)
            })
        // Same remove-then-observe pattern for albums, keeping one SearchAlbumsObserver on the
        // album list.
        searchResultsViewModel.filterAlbumLiveData.observe(viewLifecycleOwner,
            { searchTerms: Array<String> ->
                irisLibraryViewModel.filterAlbums(searchTerms)
                val irisListObserver = SearchAlbumsObserver<Any>(this)
                irisLibraryViewModel.userPlaylistAlbumsList.removeObservers(viewLifecycleOwner)
                irisLibraryViewModel.userPlaylistAlbumsList.observe(viewLifecycleOwner, irisListObserver)
            })
        // Same remove-then-observe pattern for artists, keeping one SearchArtistsObserver on the
        // artist list.
        searchResultsViewModel.filterArtistLiveData.observe(viewLifecycleOwner,
            { searchTerms: Array<String> ->
                irisLibraryViewModel.filterArtists(searchTerms)
                val irisListObserver = SearchArtistsObserver<Any>(this)
                irisLibraryViewModel.userPlaylistArtistsList.removeObservers(viewLifecycleOwner)
                irisLibraryViewModel.userPlaylistArtistsList.observe(viewLifecycleOwner, irisListObserver)
            })

        // The results view starts visible, so a first false from the mediator returns early and
        // leaves the layout unchanged.
        requireView().findViewById<LinearLayout>(R.id.search_results_view).visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Clears the title through the activity, which must implement LoginView or the cast throws
     * ClassCastException. It then inflates search_fragment without attaching it, and every lookup
     * in onActivityCreated relies on the ids in that layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        (requireActivity() as LoginView).showTitle("")
        return inflater.inflate(R.layout.search_fragment, container, false)
    }

    // hides the section header when its list is empty
    private fun checkEmpty(view: View, isVisible: Boolean) {
        // A true flag hides the view and a false flag shows it: checkEmpty(header, true) sets GONE
        // and checkEmpty(header, false) sets VISIBLE.
        view.visibility = if (isVisible) View.GONE else View.VISIBLE
    }

    /**
     * The index selects the destination: 0 artists, 1 songs, 2 playlists and 3 albums, and any
     * other index does nothing. target is typed Any, but every branch casts it to this fragment,
     * so any other object throws ClassCastException on click.
     */
    private class SeeAllClickListener(private val index: Int, private val target: Any) :
        View.OnClickListener {

        override fun onClick(view: View) {
            when (index) {
                0 -> { // artists of search view model
                    // navArgs and searchViewModel are read from the target at click time, so the
                    // current query is sent, and searchQuery must hold a value or the !! throws. A
                    // null userPlaylistId becomes "user".
                    NavHostFragment.findNavController(target as SearchResultsIrisTabFragment).navigate(
                        SearchResultsTabsFragmentDirections.actionSearchFragmentToArtistsFragment(
                            fromFragId = target.fromFragId,
                            source = "local",
                            userPlaylistId = (target as SearchResultsIrisTabFragment).navArgs.userPlaylistId
                                ?: "user",
                            addMode = target.navArgs.addMode,
                            argList = Array(1) {
                                (target as SearchResultsIrisTabFragment).searchViewModel.searchQuery
                                    .value!!
                            }
                        ))
                }
                // Unlike the other routes, the songs route also passes a fresh UserPlaylistBundle.
                1 -> { // songs of search view model
                    NavHostFragment.findNavController(target as SearchResultsIrisTabFragment).navigate(
                        SearchResultsTabsFragmentDirections.actionSearchFragmentToSongsFragment(
                            fromFragId = target.fromFragId,
                            source = "local",
                            userPlaylistId = (target as SearchResultsIrisTabFragment).navArgs.userPlaylistId
                                ?: "user",
                            addMode = target.navArgs.addMode,
                            userPlaylistBundle = UserPlaylistBundle(),
                            argList = Array(1) {
                                (target as SearchResultsIrisTabFragment).searchViewModel.searchQuery
                                    .value!!
                            }
                        ))
                }
                // Takes the same named arguments as the artists route, listed in a different
                // order.
                2 -> { // playlists of search view model
                    NavHostFragment.findNavController(target as SearchResultsIrisTabFragment).navigate(
                        SearchResultsTabsFragmentDirections.actionSearchFragmentToPlaylistsFragment(
                            source = "local",
                            userPlaylistId = target.navArgs.userPlaylistId ?: "user",
                            fromFragId = target.fromFragId,
                            addMode = target.navArgs.addMode,
                            argList = Array(1) {
                                (target as SearchResultsIrisTabFragment).searchViewModel.searchQuery
                                    .value!!
                            }
                        ))
                }
                // Takes the same named arguments as the playlists route, with the albums
                // destination.
                3 -> { // albums of search view model
                    NavHostFragment.findNavController(target as SearchResultsIrisTabFragment).navigate(
                        SearchResultsTabsFragmentDirections.actionSearchFragmentToAlbumsFragment(
                            source = "local",
                            userPlaylistId = target.navArgs.userPlaylistId ?: "user",
                            fromFragId = target.fromFragId,
                            addMode = target.navArgs.addMode,
                            argList = Array(1) {
                                (target as SearchResultsIrisTabFragment).searchViewModel.searchQuery
                                    .value!!
                            }
                        ))
                }
            }
        }


    }

    /**
     * Assigned in onActivityCreated; reading any of these lateinit fields earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainViewModel: MainViewModel
    lateinit var searchViewModel: SearchViewModel
    /**
     * Source of the filtered song, album, artist and playlist lists that the section observers are
     * attached to.
     */
    lateinit var irisLibraryViewModel: SongsViewModel
    /**
     * Holds the four filter LiveData and the empty-results mediator, and is exposed again as
     * viewModel below.
     */
    lateinit var searchResultsViewModel: LibraryViewModel
    lateinit var viewModelPlayer: PlayerViewModel

    /** The results state under the name the section observers read it by. */
    val viewModel: LibraryViewModel get() = searchResultsViewModel
}
