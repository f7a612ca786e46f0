/*
 * Shows a paged, vertically scrolling list of albums whose source, add mode and target playlist
 * come from navigation arguments. Once the view exists, it takes the activity-wide MainViewModel
 * and builds a fragment-scoped AlbumsViewModel from that model's loading, error and repository
 * objects. It then asks the AlbumsViewModel to build the list. Each PagedList the view model
 * publishes goes to an AlbumAdapter, and an EmptyStateObserver on that adapter switches an empty
 * view. Pull-to-refresh reloads only the Spotify source, and the spinner is cleared whenever a new
 * list arrives.
 */
package com.drareria.consumer.ui.library

import android.os.Bundle
import app.library.buildAlbumsList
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
import app.library.playlist.AlbumAdapter
import app.base.list.EmptyStateObserver
import app.library.AlbumsFragmentArgs
import app.library.AlbumsViewModel
import app.library.AlbumsViewModelFactory
import app.common.popup.AppUtils
import com.drareria.consumer.R
import com.drareria.consumer.model.Albums

class AlbumsFragment : Fragment() {
    lateinit var mainViewModel : MainViewModel
    private val args: AlbumsFragmentArgs by navArgs()
    lateinit var albumsViewModel: AlbumsViewModel
    /**
     * Set in onActivityCreated; true only when a user playlist id is given and the source is
     * "local".
     */
    var localMode = false
    val TAG = "AlbumsFragment"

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
     * The hosting activity must implement LoginView, or the cast throws ClassCastException; the
     * title is set before the layout is inflated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (requireActivity() as LoginView).showTitle(getString(R.string.albums))
        return inflater.inflate(R.layout.albums_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so this fragment shares one MainViewModel, with its loadingData
        // and errorData, with the activity and its other fragments.
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        val mContext = requireContext()
        // Scoped to this fragment: the factory is used only when no AlbumsViewModel exists yet, so
        // a kept model keeps the arguments it was first built with.
        albumsViewModel = ViewModelProvider(this, AlbumsViewModelFactory(mContext, mainViewModel.loadingData, mainViewModel.getRepository(), mainViewModel.errorData, null)).get(AlbumsViewModel::class.java)
        // Any source other than exactly "spotify" gives false.
        val spotifyMode = args.source == "spotify"
        val albumsRecycler: RecyclerView = requireView().findViewById(R.id.AlbumsList)
        albumsRecycler.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        val userView = NavHostFragment.findNavController(this)
        val albumAdapter = AlbumAdapter(userView, 0, spotifyMode, args.addMode, null, args.userPlaylistId)
        val emptyAlbumView: View = requireView().findViewById(R.id.empty_view_albums)
        val emptyStateObserver = EmptyStateObserver(albumsRecycler, emptyAlbumView, albumAdapter, mainViewModel.loadingData)
        // Registered before the adapter is attached and before any list is submitted, so the first
        // submission already updates the empty view.
        albumAdapter.registerAdapterDataObserver(emptyStateObserver)
        albumsRecycler.adapter = albumAdapter
        // Example: source "local" with no playlist id gives false, and so does any playlist id
        // with source "spotify".
        localMode = args.userPlaylistId != null && args.source == "local"
        albumsViewModel.buildAlbumsList(args.argList, null, isSpotify = spotifyMode, localMode = localMode)
        // Tied to viewLifecycleOwner, so the observer is dropped with the view while the view
        // model lives on.
        albumsViewModel.getAlbumsList().observe(viewLifecycleOwner, Observer { pagedList: PagedList<Albums> ->
                    (albumsRecycler.adapter as AlbumAdapter).submitList(pagedList)
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshAlbums).isRefreshing = false
                })
        // Only a loaded Spotify list is reloaded; otherwise the spinner just stops
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshAlbums).setOnRefreshListener {
            if (spotifyMode && albumsViewModel.getAlbumsList().value != null) {
                // The old data source is invalidated before the list is rebuilt. The rebuild
                // passes no localMode, which cannot be true here because spotifyMode and localMode
                // need different sources.
                albumsViewModel.getAlbumsList().value?.dataSource?.invalidate()
                albumsViewModel.buildAlbumsList(args.argList, null, isSpotify = spotifyMode)
            } else requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshAlbums).isRefreshing = false
        }
        // These texts fill the empty view that EmptyStateObserver shows or hides.
        requireView().findViewById<TextView>(R.id.title_empty).setText(resources.getString(R.string.no_albums_to_show))
        requireView().findViewById<TextView>(R.id.message_empty).setText(resources.getString(R.string.no_albums_to_show_message))
    }
}
