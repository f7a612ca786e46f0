/*
 * Shows the songs of one library section and wires up its header menu, list refresh and
 * playlist/share actions. Navigation arguments choose three things: a section object that drives
 * the adapter, a SongSource, and optional SQL-style selection arguments. onCreate sets the
 * transitions and onCreateView inflates the layout. onActivityCreated then builds the view models
 * and callbacks, starts loading on a background dispatcher, and observes the resulting list on the
 * main thread. Each emitted list goes to the adapter and is also copied into the song menu
 * options, so the header menu acts on whatever list is currently shown.
 */
package com.drareria.consumer.ui.library

import android.os.Bundle
import app.library.*
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.data.model.SongColumns
import app.account.ResultCallback as CallbackEvent
import app.account.LoginView
import app.account.MainViewModel
import app.library.playlist.AddMode
import app.library.playlist.LocalAlbum
import app.library.playlist.LocalArtist
import app.library.playlist.LocalPlaylist
import app.library.playlist.LocalSongs
import app.library.playlist.SongsAdapter
import app.library.playlist.SpotifyAlbum
import app.library.playlist.SpotifyArtist
import app.library.playlist.SpotifyPlaylist
import app.library.playlist.SpotifySongs
import app.library.playlist.UserPlaylistOption
import app.common.popup.AppUtils
import app.common.popup.HeaderPopupMenu
import app.base.list.EmptyStateObserver
import app.library.ProgressErrorViewModelFactory
import app.library.SongsFragmentArgs
import app.library.SongListViewModel as SongsViewModel
import app.library.SongSource
import app.utils.PlaylistChooserAction
import com.drareria.consumer.PlayerViewModel
import com.drareria.consumer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.SongMenus

/**
 * The lateinit fields below are assigned in onActivityCreated. MoreMenuClickListener is only
 * registered there too, so a menu click never reads them before they are set.
 */
class SongsFragment : Fragment() {

    private lateinit var choosePlaylistCallback: (CoroutineScope, List<SongColumns>) -> Unit
    private lateinit var shareCallBack: (String) -> Unit
    private lateinit var addSongsCallback: () -> Unit
    private lateinit var viewModel: SongsViewModel
    private lateinit var viewModelPlayer: PlayerViewModel
    private val navArgs: SongsFragmentArgs by navArgs()
    private val tag = SongsFragment::class.java.simpleName
    private lateinit var mainViewModel: MainViewModel
    /**
     * Both flags stay false until onActivityCreated derives them from the navigation arguments;
     * getSongsSource and the refresh listener read them afterwards.
     */
    var isSpotify: Boolean = false
    var hasUserPlaylist: Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        // Only these sections offer the header menu
        when (navArgs.fromFragId) {
            "playlists", "albums", "iris_library", "library" -> (requireActivity() as LoginView).setClickListener(
                R.drawable.ic_more_icon, MoreMenuClickListener()
            )
        }
        // The factory shares the activity-scoped progress and error LiveData, so the refresh
        // spinner and EmptyStateObserver react to the same progress signal.
        val factory = ProgressErrorViewModelFactory(
            requireContext(),
            mainViewModel.showProgress,
            mainViewModel.repository,
            mainViewModel.errorData
        )
        // The song view model is scoped to this fragment, while the player view model on the next
        // line is activity-scoped and shared with the rest of the screen.
        viewModel = ViewModelProvider(this, factory).get(SongsViewModel::class.java)
        viewModelPlayer = ViewModelProvider(requireActivity()).get(PlayerViewModel::class.java)

        // Only the exact value "spotify" counts here. "embedded" is handled separately in the
        // iris_library branch and in getSongsSource.
        isSpotify = navArgs.source == "spotify"
        hasUserPlaylist = navArgs.userPlaylistBundle != null

        choosePlaylistCallback =
            PlaylistChooserAction(
                requireContext(),
                childFragmentManager,
                viewModel.playlistNetwork
            )
        // The hosting activity must implement ResultCallback, otherwise this cast fails when the
        // user shares. The share text is sent with a fixed image file name.
        shareCallBack = { share: String ->
            (activity as CallbackEvent).onResult(share, "player_share_img.jpg", false)
        }
        addSongsCallback = AppUtils.createAddSongsCallback(childFragmentManager)

        val songsList = requireView().findViewById<RecyclerView>(R.id.SongsList)
        songsList.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // An add-mode argument takes precedence over the section. For example, if addMode is set
        // and fromFragId is "albums", the result is still AddMode, not LocalAlbum.
        val sectionFill = when {
            navArgs.addMode != null -> AddMode(
                addSongsCallback,
                navArgs.addMode!!.playlistId,
                0
            )
            else -> {
                when (navArgs.fromFragId) {
                    "playlists" -> {
                        // Playlists fall back to an empty header when no name is passed. Albums
                        // require albumName, and the !! throws if it is missing.
                        val header: String = navArgs.albumName ?: ""
                        if (isSpotify) {
                            SpotifyPlaylist(
                                choosePlaylistCallback,
                                shareCallBack,
                                header
                            )
                        } else {
                            LocalPlaylist(choosePlaylistCallback, shareCallBack, header)
                        }
                    }
                    "albums" -> {
                        val header = navArgs.albumName!!
                        if (isSpotify) {
                            SpotifyAlbum(choosePlaylistCallback, shareCallBack, header)
                        } else LocalAlbum(choosePlaylistCallback, shareCallBack, header)
                    }
                    "iris_library" -> {
                        // Spotify and embedded sources reuse SpotifyPlaylist with playlistName.
                        // Any other source is treated as a user playlist whose id string is parsed
                        // with toInt.
                        when (navArgs.source == "spotify" || navArgs.source == "embedded") {
                            false -> {
                                UserPlaylistOption(
                                    choosePlaylistCallback,
                                    shareCallBack,
                                    navArgs.userPlaylistId!!.toInt()
                                )
                            }
                            true -> {
                                SpotifyPlaylist(
                                    choosePlaylistCallback,
                                    shareCallBack,
                                    navArgs.playlistName!!
                                )
                            }
                        }
                    }
                    "artists" ->
                    {
                        if (isSpotify) {
                            SpotifyArtist(choosePlaylistCallback, shareCallBack)
                        } else LocalArtist(choosePlaylistCallback, shareCallBack)
                    }
                    "spotify" -> {
                        if (isSpotify) {
                            SpotifySongs(choosePlaylistCallback, shareCallBack)
                        } else LocalSongs(choosePlaylistCallback, shareCallBack)
                    }
                    else -> {
                        if (isSpotify) {
                            SpotifySongs(choosePlaylistCallback, shareCallBack)
                        } else LocalSongs(choosePlaylistCallback, shareCallBack)
                    }
                }
            }
        }

        val adapter = SongsAdapter(requireContext(), viewModelPlayer, sectionFill, lifecycleScope)
        val emptyView = requireView().findViewById<View>(R.id.empty_view_songs)

        // The observer is registered before the adapter is attached to the RecyclerView, so it
        // already receives the first submitList. It is also given the progress LiveData alongside
        // the list and empty view.
        val tracker = EmptyStateObserver(songsList, emptyView, adapter, mainViewModel.showProgress)
        adapter.registerAdapterDataObserver(tracker)
        songsList.adapter = adapter

        // loadSongs runs off the main thread. The observer is attached only after loadSongs
        // returns, and on Dispatchers.Main, because LiveData.observe must be called on the main
        // thread.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            viewModel.loadSongs(getSongsSelectionArgs(this@SongsFragment),
                getSongsSource(this@SongsFragment))
            withContext(Dispatchers.Main) {
                viewModel.songList.observe(viewLifecycleOwner) {
                    (requireView().findViewById<RecyclerView>(R.id.SongsList).adapter!! as SongsAdapter).submitList(
                        it
                    )
                    // The same list is pushed into the play, context and playlist options, so menu
                    // actions use the songs currently displayed.
                    viewModel.songNetwork.playOption.songs = it
                    viewModel.songNetwork.contextOption.songs = it
                    viewModel.songNetwork.playlistOption.songs = it
                }
            }
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshSongs)
            .setOnRefreshListener {
                // Pull-to-refresh only reloads Spotify lists that have already loaded. It
                // invalidates the current list's data source and calls loadSongs again. In every
                // other case the spinner is cleared at once so it does not spin forever.
                if (isSpotify) {
                    if (viewModel.songList.value != null) {
                        viewModel.songList.value?.dataSource?.invalidate()
                        // This uses the fragment's lifecycleScope, unlike the initial load, which
                        // uses the view lifecycle scope.
                        lifecycleScope.launch(Dispatchers.Default) {
                            viewModel.loadSongs(getSongsSelectionArgs(this@SongsFragment),
                                getSongsSource(this@SongsFragment))
                        }
                    } else {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshSongs).isRefreshing =
                            false
                    }
                } else {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshSongs).isRefreshing =
                        false
                }
            }
        // Any progress emission ends the refresh animation; the value itself is ignored.
        mainViewModel.showProgress.observe(viewLifecycleOwner) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshSongs).isRefreshing = false
        }

        requireView().findViewById<TextView>(R.id.title_empty).text = getString(R.string.no_songs_to_show)
        requireView().findViewById<TextView>(R.id.message_empty).text = getString(R.string.no_songs_to_show_message)
    }

    /**
     * The cases are checked in order, so a Spotify source wins over user playlist and embedded.
     * For example, source "embedded" with id "42" and no user playlist bundle yields
     * PlaylistSource(42). The user playlist id "user" means all songs; any other user playlist
     * uses the bundle's query, which must be non-null.
     */
    private fun getSongsSource(fragment: SongsFragment): SongSource {
        return when {
            fragment.isSpotify -> {
                SongSource.FilteredSource(
                    when {
                        fragment.hasUserPlaylist -> {
                            fragment.navArgs.userPlaylistId
                        }
                        else -> {
                            fragment.navArgs.id
                        }
                    },
                    fragment.navArgs.fromFragId,
                    fragment.navArgs.albumName,
                    fragment.navArgs.albumImageUrl
                )
            }
            fragment.hasUserPlaylist && fragment.navArgs.userPlaylistId == "user" -> {
                SongSource.AllSongsSource
            }
            fragment.hasUserPlaylist && fragment.navArgs.userPlaylistId != "user" -> {
                fragment.navArgs.userPlaylistBundle?.query!!
            }
            fragment.navArgs.source == "embedded" ->
                SongSource.PlayableSource.PlaylistSource(fragment.navArgs.id!!.toInt())
            else -> {
                SongSource.DownloadedSource
            }
        }
    }

    companion object {
        /**
         * The result is null when argList is absent or the section is unlisted. For playlists and
         * library, the first element is a selection with one placeholder per id and the ids
         * follow. For example, ["3","7","9"] gives lastIndex 2, two "_id ==? OR " pieces plus "_id
         * ==?", then "3","7","9". Artists and albums use only the first id. Search passes the list
         * through unchanged.
         */
        private fun getSongsSelectionArgs(fragment: SongsFragment): Array<String>? {
            return fragment.navArgs.argList?.let {
                when (fragment.navArgs.fromFragId) {
                    "playlists", "library" ->
                        arrayOf(
                            (0 until it.lastIndex).fold("") { s, _ ->
                                s.plus("_id ==? OR ")
                            } + "_id ==?"
                        ) + it
                    "artists" ->
                        arrayOf("artist_id ==? ", it[0])
                    "albums" ->
                        arrayOf("album_id ==? ", it[0])
                    "search" ->
                        it
                    else -> null
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One transition object is used for both entering and leaving.
        val rb = AppUtils.createTransition(requireContext())
        enterTransition = rb
        exitTransition = rb
    }

    /**
     * The host activity must implement LoginView. The title is set each time the view is created,
     * and onDestroyView switches the host back to its login prompt.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (requireActivity() as LoginView).showTitle(getString(R.string.songs))
        return inflater.inflate(R.layout.songs_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (requireActivity() as LoginView).showLoginPrompt()
    }

    /**
     * Options are filled in at click time, when context, player and callbacks all exist; build()
     * then turns them into menu entries.
     */
    inner class MoreMenuClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            viewModel.songNetwork.contextOption.context = requireContext()
            viewModel.songNetwork.playOption.playerViewModel = viewModelPlayer
            viewModel.songNetwork.playOption.title = navArgs.albumName ?: requireContext().getString(R.string.music)
            viewModel.songNetwork.playlistOption.callback = choosePlaylistCallback
            viewModel.songNetwork.shareOption.callback = shareCallBack
            viewModel.songNetwork.shareOption.text = requireContext().getString(
                R.string.player_share_text_album,
                navArgs.albumName ?: requireContext().getString(R.string.music)
            )

            // Playlists and iris_library use menu group 1. Albums and every other section,
            // including library, use group 3. The header image falls back to an empty URL, and the
            // title falls back to the generic music string.
            HeaderPopupMenu(
                requireContext(),
                SongMenus.MENU_GROUPS[when (navArgs.fromFragId) {
                    "playlists", "iris_library" -> 1
                    "albums" -> 3
                    else -> 3
                }],
                viewModel.songNetwork.build(),
                SongMenus.MenuHeaderArgs(
                    navArgs.albumImageUrl ?: "",
                    navArgs.albumName ?: requireContext().getString(R.string.music)
                ),
                v
            ).show()
        }
    }
}
