/*
 * Builds a paged playlist list whose data source depends on the navigation arguments. When
 * fromFragId is "iris_library", curated playlists come from an activity-scoped SongsViewModel;
 * otherwise PlaylistsViewModel loads them, using flags derived from the source argument.
 * onCreateView sets the toolbar title and inflates the layout, and onActivityCreated then uses
 * that view to wire the view models, the adapter, the empty-state observer and pull-to-refresh.
 * Both view models are built from MainViewModel's progress, repository and error data, and the
 * same progress LiveData also stops the refresh spinner.
 */
package com.drareria.consumer.ui.library

import android.os.Bundle
import app.library.*
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.drareria.consumer.MainActivity
import app.account.MainViewModel
import com.drareria.consumer.R
import app.library.playlist.PlaylistsAdapter
import com.drareria.consumer.model.Playlists
import app.base.list.EmptyStateObserver
import app.common.popup.AppUtils

/**
 * Shows the user's playlists, or the Iris curated playlists, in a list.
 * Local playlists are loaded by [PlaylistsViewModel] through the content resolver.
 */
class PlaylistsFragment : Fragment() {
    private lateinit var mainViewModel: MainViewModel
    private lateinit var playlistsViewModel: PlaylistsViewModel
    /**
     * Taken from the private LogTag class, so the value is that class's fully qualified name.
     */
    private val logTag = LogTag::class.java.name
    private lateinit var irisLibraryViewModel: SongsViewModel
    private val argsLazy by navArgs<PlaylistsFragmentArgs>()
    /**
     * True only when a userPlaylistId is present and the source is "local"; a "local" source
     * without an id stays false.
     */
    private var isLocal: Boolean = false

    /**
     * Calls findViewById on every use; no lookup result is stored between calls.
     */
    private fun <T : View?> View.findViewCached(@IdRes id: Int) =
        findViewById<T>(id)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Drives the loading call, whether pull-to-refresh reloads anything, and the adapter's
        // source flag.
        val spotify = argsLazy.source == "spotify"
        isLocal = argsLazy.userPlaylistId != null && argsLazy.source == "local"
        mainViewModel = ViewModelProvider(requireActivity()).get(
            MainViewModel::class.java
        )
        // Only the "iris_library" branch initialises irisLibraryViewModel, and only the other
        // branch initialises playlistsViewModel, so each lateinit is read only under the matching
        // fromFragId check.
        if (argsLazy.fromFragId == "iris_library") {
            irisLibraryViewModel = ViewModelProvider(
                requireActivity(),
                SongsViewModelFactory(
                    requireContext(),
                    mainViewModel.showProgress,
                    mainViewModel.repository,
                    mainViewModel.errorData
                )
            ).get(SongsViewModel::class.java)
            // The first load passes null, while a refresh passes argsLazy.argList.
            irisLibraryViewModel.loadCuratedPlaylists(null)
            // This observer is registered before the adapter is assigned below. That order is
            // workable because LiveData delivers values only once viewLifecycleOwner is started,
            // which is after this method returns.
            irisLibraryViewModel.curatedPlaylistList.observe(viewLifecycleOwner, Observer<PagedList<Playlists>> {
                (view?.findViewCached<RecyclerView>(R.id.PlaylistsList)?.adapter as PlaylistsAdapter).submitList(it)
            })
        } else {
            playlistsViewModel = ViewModelProvider(
                requireActivity(),
                PlaylistsViewModelFactory(
                    requireContext(),
                    requireContext().contentResolver,
                    mainViewModel.showProgress,
                    mainViewModel.repository,
                    mainViewModel.errorData
                )
            )
                .get(PlaylistsViewModel::class.java)
            // For example, source "local" with a userPlaylistId gives spotify = false and isLocal
            // = true.
            playlistsViewModel.loadPlaylists(argsLazy.argList, spotify, isLocal)
            playlistsViewModel.playlistsList.observe(viewLifecycleOwner, Observer<PagedList<Playlists>> {
                (view?.findViewCached<RecyclerView>(R.id.PlaylistsList)?.adapter as PlaylistsAdapter).submitList(it)
            })
        }

        view?.findViewCached<RecyclerView>(R.id.PlaylistsList)?.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)


        view?.findViewCached<RecyclerView>(R.id.PlaylistsList)?.adapter = PlaylistsAdapter(
            NavHostFragment.findNavController(this@PlaylistsFragment),
            0,
            source = spotify,
            fromFragId = argsLazy.fromFragId,
            isAddMode = argsLazy.addMode,
            null,
            userPlaylistId = argsLazy.userPlaylistId
        ).apply {
            // The RecyclerView and the empty placeholder are handed to EmptyStateObserver together
            // with the progress LiveData, so it can react to the adapter's data changes.
            val emptyList = requireView().findViewCached<RecyclerView>(R.id.PlaylistsList)
            val emptyView = requireView().findViewCached<View>(R.id.empty_view_playlists)
            registerAdapterDataObserver(
                EmptyStateObserver(
                    emptyList,
                    emptyView,
                    this,
                    mainViewModel.showProgress
                )
            )
        }

        view?.findViewCached<SwipeRefreshLayout>(R.id.swipeRefreshPlaylists)?.setOnRefreshListener {
            // only Spotify playlists are reloaded; otherwise just stop the indicator
            if (spotify) {
                // Reloading needs a PagedList already in place. If the current value is still
                // null, nothing is reloaded and the spinner is simply stopped.
                when {
                    argsLazy.fromFragId == "iris_library" &&
                            irisLibraryViewModel.curatedPlaylistList.value != null -> {
                        // Invalidating the old data source before requesting a new load stops the
                        // previous PagedList from paging any further.
                        irisLibraryViewModel.curatedPlaylistList.value?.dataSource?.invalidate()
                        irisLibraryViewModel.loadCuratedPlaylists(argsLazy.argList)
                    }
                    argsLazy.fromFragId != "iris_library" &&
                            playlistsViewModel.playlistsList.value != null -> {
                        playlistsViewModel.playlistsList.value?.dataSource?.invalidate()
                        // The reload reuses the same argList as the initial load.
                        playlistsViewModel.loadPlaylists(argsLazy.argList, spotify)
                    }
                    else -> {
                        view?.findViewCached<SwipeRefreshLayout>(R.id.swipeRefreshPlaylists)?.isRefreshing =
                            false
                    }
                }
            } else {
                view?.findViewCached<SwipeRefreshLayout>(R.id.swipeRefreshPlaylists)?.isRefreshing =
                    false
            }

        }

//       stop the refresh indicator whenever the progress state changes
        mainViewModel.showProgress.observe(viewLifecycleOwner, Observer<Boolean> {
            // Every progress emission, true or false, clears the refresh indicator.
            view?.findViewCached<SwipeRefreshLayout>(R.id.swipeRefreshPlaylists)?.isRefreshing =
                false
        })

        // The empty-state layout only gets playlist-specific wording here; it is not set in the
        // layout inflation.
        view?.findViewCached<TextView>(R.id.title_empty)?.text =
            getString(R.string.no_playlists_to_show)
        view?.findViewCached<TextView>(R.id.message_empty)?.text =
            getString(R.string.no_playlists_to_show_message)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A single transition instance serves as both the enter transition and the exit
        // transition.
        AppUtils.createTransition(requireContext()).run {
            enterTransition = this
            exitTransition = this
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException.
        when (argsLazy.fromFragId) {
            "iris_library" -> (requireActivity() as MainActivity).setToolbarTitle(getString(R.string.iris_curated_playlists))
            else ->
                (requireActivity() as MainActivity).setToolbarTitle(getString(R.string.playlists))

        }
        val mainView = inflater.inflate(R.layout.playlists_fragment, container, false)

        return mainView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Has no members; it exists only so logTag can take its class name.
     */
    private class LogTag
}
