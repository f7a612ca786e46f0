/*
 * Shows a paged, vertically scrolling list of artists whose source, add mode and target playlist
 * come from navigation arguments. Once the view exists, it takes the activity-wide MainViewModel
 * and builds a fragment-scoped ArtistsViewModel from the context's content resolver and that
 * model's loading, error and repository objects. The ArtistsViewModel's PagedList goes to an
 * ArtistAdapter, and an EmptyStateObserver on that adapter switches an empty view. Pull-to-refresh
 * reloads only the Spotify source. The spinner is cleared by changes in the shared loading state,
 * not by new lists.
 */
package com.drareria.consumer.ui.library

import android.os.Bundle
import app.library.initArtistsList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.account.LoginView
import app.account.MainViewModel
import app.library.playlist.ArtistAdapter
import app.base.list.EmptyStateObserver
import app.library.ArtistsFragmentArgs
import app.library.ArtistsViewModel
import app.library.ArtistsViewModelFactory
import app.common.popup.AppUtils
import com.drareria.consumer.R
import com.drareria.consumer.model.Artists

class ArtistsFragment : Fragment() {
    lateinit var mainViewModel : MainViewModel
    private val args: ArtistsFragmentArgs by navArgs()
    lateinit var artistsViewModel: ArtistsViewModel
    /**
     * Set in onActivityCreated before the list is initialised; true only when a user playlist id
     * is given and the source is "local".
     */
    var localMode = false

    /**
     * One transition object serves for both entering and leaving, and it is built before the view
     * exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val transition = AppUtils.createTransition(requireContext())
        enterTransition = transition
        exitTransition = transition
    }

    /**
     * The hosting activity must implement LoginView, or the cast throws ClassCastException.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (requireActivity() as LoginView).showTitle(getString(R.string.artists))
        return inflater.inflate(R.layout.artists_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so loadingData and errorData are shared with the activity and
        // its other fragments.
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        val mContext = requireContext()
        val contentResolver = mContext.contentResolver
        // Scoped to this fragment: the factory runs only when no ArtistsViewModel exists yet, so
        // later calls keep the first arguments.
        artistsViewModel = ViewModelProvider(this, ArtistsViewModelFactory(mContext, contentResolver, mainViewModel.loadingData, mainViewModel.getRepository(), mainViewModel.errorData, null)).get(ArtistsViewModel::class.java)
        val spotifyMode = args.source == "spotify"
        // Example: source "local" with no playlist id gives false, and so does any playlist id
        // with source "spotify".
        localMode = args.userPlaylistId != null && args.source == "local"
        val artistsRecycler: RecyclerView = requireView().findViewById(R.id.ArtistsList)
        artistsRecycler.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        val userView = NavHostFragment.findNavController(this)
        val artistAdapter = ArtistAdapter(userView, 0, spotifyMode, args.addMode, null, args.userPlaylistId)
        val emptyArtistView: View = requireView().findViewById(R.id.empty_view_artists)
        val emptyStateObserver = EmptyStateObserver(artistsRecycler, emptyArtistView, artistAdapter, mainViewModel.loadingData)
        // Registered before the adapter is attached and before any list is submitted, so the first
        // submission already updates the empty view.
        artistAdapter.registerAdapterDataObserver(emptyStateObserver)
        artistsRecycler.adapter = artistAdapter
        artistsViewModel.initArtistsList(args.argList, isSpotify = spotifyMode, localMode = localMode)
        // This observer only submits lists; the spinner is cleared by the loadingData observer
        // below.
        artistsViewModel.getArtistsList().observe(viewLifecycleOwner, Observer { pagedList: PagedList<Artists> ->
            (artistsRecycler.adapter as ArtistAdapter).submitList(pagedList)
        })
        // Only a loaded Spotify list is reloaded; otherwise the spinner just stops
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshArtists).setOnRefreshListener {
            if (spotifyMode && artistsViewModel.getArtistsList().value != null) {
                // The old data source is invalidated before the list is rebuilt. The omitted
                // localMode cannot be true here, since it needs source "local" while this branch
                // needs "spotify".
                artistsViewModel.getArtistsList().value?.dataSource?.invalidate()
                artistsViewModel.initArtistsList(args.argList, isSpotify = spotifyMode)
            } else requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshArtists).isRefreshing = false
        }
        // Any change to loadingData stops the spinner whatever its value, including a value
        // already held when observing starts.
        mainViewModel.loadingData.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshArtists).isRefreshing = false
        })
        // These texts fill the empty view that EmptyStateObserver shows or hides.
        requireView().findViewById<TextView>(R.id.title_empty).setText(resources.getString(R.string.no_artists_to_show))
        requireView().findViewById<TextView>(R.id.message_empty).setText(resources.getString(R.string.no_artists_to_show_message))
    }
}
