/*
 * Shows the songs of one user playlist and lets the user rename it, add songs, share, clone, play
 * or delete it through a header popup menu. The songs come from an activity-scoped
 * EditablePlaylistViewModel: a background coroutine loads them, then main-thread observers push
 * each new list into SongsAdapter and into the view model's requestConfig, which the popup menu
 * later builds its options from. The flagState LiveData switches the screen between normal and
 * editing modes. Both the back button and the menu toggle that flag, and onDestroyView clears it
 * because the view model outlives this view.
 */
package com.drareria.consumer.ui.library

import android.content.Context
import app.library.playlist.submitSongs
import unnamed.SongMenus
import app.library.*
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.account.ResultCallback as CallbackEvent
import app.account.LoginView
import app.account.MainViewModel
import com.drareria.consumer.PlayerViewModel
import com.drareria.consumer.R
import app.library.playlist.SongsAdapter
import app.library.playlist.UserPlaylistOption
import app.common.popup.AppUtils
import app.common.popup.HeaderPopupMenu
import com.drareria.consumer.ui.AddModeBundle
import app.base.list.EmptyStateObserver
import app.utils.PlaylistChooserAction
import app.data.model.SongColumns

import kotlinx.android.synthetic.main.editable_playlist_fragment.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EditablePlaylistFragment : Fragment() {
    private val tag = "EditablePlaylistFrgment"

    /**
     * SongsAdapter containing the songs that will be shown.
     */
    private lateinit var songsAdapter: SongsAdapter
    private val navArgs: EditablePlaylistFragmentArgs by navArgs()

    /**
     * ViewModel for fetching main data.
     */
    private lateinit var editablePlaylistViewModel: EditablePlaylistViewModel

    /**
     * ViewModel for player controls.
     */
    private lateinit var viewModelPlayer: PlayerViewModel
    private lateinit var choosePlaylistCallback: (scope: CoroutineScope, songs: List<SongColumns>) -> Unit
    private lateinit var shareCallBack: (id: String) -> Unit
    private lateinit var mainViewModel: MainViewModel
    /**
     * Header image for the popup menu; it stays empty until a non-empty song list arrives, and
     * then holds the first song's album art.
     */
    private var albumArtUri = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        backPressedCallback.isEnabled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val setting = AppUtils.createTransition(requireContext())
        enterTransition = setting
        exitTransition = setting
        // The callback is added without a lifecycle owner, so it stays on the dispatcher;
        // onAttach, onResume and onPause toggle isEnabled to decide whether it intercepts back
        // presses.
        requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // fails early when the playlist id argument is missing
        navArgs.userPlaylistId!!
        (requireActivity() as LoginView).setToolbarTitle(navArgs.playlistName!!)
        (requireActivity() as LoginView)
            .setToolbarAction(R.drawable.ic_more_icon, OptionsMenuClickListener())
        return inflater.inflate(R.layout.editable_playlist_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        // Scoped to the activity, so the same instance and its flagState outlive this fragment's
        // view; the factory feeds it the shared progress flag, repository, error data and the
        // activity's coroutine scope.
        editablePlaylistViewModel =
            ViewModelProvider(
                requireActivity(),
                SearchResultsViewModelFactory(
                    requireContext(),
                    mainViewModel.showProgress,
                    mainViewModel.repository,
                    mainViewModel.errorData,
                    requireActivity().lifecycleScope
                )
            )
                .get(EditablePlaylistViewModel::class.java)

        viewModelPlayer =
            ViewModelProvider(requireActivity()).get(PlayerViewModel::class.java)

        // The chooser is stored as a (scope, songs) function, so it can be shared by the adapter's
        // song options and the header menu's add-to-playlist entry.
        choosePlaylistCallback = PlaylistChooserAction(
            requireContext(),
            childFragmentManager,
            editablePlaylistViewModel.queryConfig
        )
        // Passes the share text to the host activity with a fixed image file name; the activity
        // must implement ResultCallback or the cast throws ClassCastException.
        shareCallBack = { shareStr: String ->
            (activity as CallbackEvent).onResult(
                shareStr,
                "player_share_img.jpg",
                false
            )
        }
        // setup songs adapter
        val layoutManager = LinearLayoutManager(
            context, RecyclerView.VERTICAL, false
        )
        SongsList.layoutManager = layoutManager
        // The adapter's per-song options get the playlist id as an Int, so a non-numeric id
        // argument throws NumberFormatException here.
        songsAdapter = SongsAdapter(
            requireContext(),
            viewModelPlayer,
            UserPlaylistOption(
                choosePlaylistCallback,
                shareCallBack,
                navArgs.userPlaylistId!!.toInt()
            ),
            lifecycleScope
        )
        // add an observer so that we can know if the songs(loading state) were changed
        songsAdapter.registerAdapterDataObserver(
            EmptyStateObserver(
                SongsList,
                empty_list_message,
                songsAdapter,
                mainViewModel.showProgress
            )
        )
        // now assign the adapter to the `list`
        SongsList.adapter = songsAdapter
        // Add dividers between RecyclerView's row items
        SongsList.addItemDecoration(AppUtils.createDivider(requireContext(), R.color.cool_grey))
        // load the songs in the background, then observe them on the main thread
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            // Loading runs on the default dispatcher; observe must be called on the main thread,
            // hence the switch before subscribing.
            editablePlaylistViewModel.loadSongs(Integer.parseInt(navArgs.userPlaylistId))
            withContext(Dispatchers.Main) {
                editablePlaylistViewModel.songList.observe(viewLifecycleOwner, {
                    (SongsList.adapter as SongsAdapter).submitSongs(it)
                    val config = editablePlaylistViewModel.requestConfig
                    // The same list is copied into the play, clone and add-to-playlist configs, so
                    // menu actions always act on the songs currently shown.
                    config.playSongConfig.songs = it
                    config.songCloningConfig.userPlaylist = it
                    config.addToPlaylistConfig.songs = it
                    swipeRefreshSongs.isRefreshing = false
                    if (it.isNotEmpty()) {
                        empty_list_message.visibility = View.GONE
                        // Items may be null, as with paged-list placeholders, so a null first item
                        // gives an empty URI.
                        albumArtUri = it[0]?.album_art_uri.orEmpty()
                    } else if (!editablePlaylistViewModel.flagState.value!!) {
                        empty_list_message.visibility = View.VISIBLE
                    }
                    swipeRefreshSongs.isRefreshing = false
                })
                editablePlaylistViewModel.flagState.observe(viewLifecycleOwner, {
                    if (it) {
                        empty_list_message.visibility = View.GONE
                        edit_playlist_separator.visibility = View.VISIBLE
                        (requireActivity() as LoginView).setToolbarTitle(
                            getString(R.string.edit_playlist)
                        )
                        edit_playlist_name.visibility = View.VISIBLE
                        val playListName = navArgs.playlistName!!
                        edit_playlist_name.setText(playListName)
                        edit_playlist_name.setSelection(edit_playlist_name.text.length)
                        edit_playlist_name.requestFocus()
                        // Showing the keyboard is delayed by 100 ms so it happens after the focus
                        // request above has taken effect.
                        edit_playlist_name.postDelayed(ShowKeyboardRunnable(this@EditablePlaylistFragment), 100)
                        edit_playlist_name.addTextChangedListener(PlaylistNameTextWatcher(this@EditablePlaylistFragment))
                        edit_playlist_name.setOnEditorActionListener(PlaylistNameEditorActionListener(this@EditablePlaylistFragment))
                        songsAdapter.setMode(SongsAdapter.Mode.Editing)
                        swipeRefreshSongs.isRefreshing = false
                        // Pull-to-refresh is off while editing, so a reload cannot replace the
                        // list mid-edit.
                        swipeRefreshSongs.isEnabled = false

                    } else {
                        edit_playlist_name.visibility = View.GONE
                        edit_playlist_separator.visibility = View.GONE
                        songsAdapter.setMode(SongsAdapter.Mode.Normal)
                        val packageManager: LoginView = requireActivity() as LoginView
                        // Prefers the typed name; for example, if the user cleared the field, the
                        // title falls back to the original playlistName argument.
                        packageManager.setToolbarTitle(
                            if (edit_playlist_name.text.toString()
                                    .isEmpty()
                            ) navArgs.playlistName!! else edit_playlist_name.text.toString()
                        )
                        swipeRefreshSongs.isEnabled = true
                        // Invalidating the paged list's data source makes it reload, so the list
                        // reflects any edits made in editing mode.
                        editablePlaylistViewModel.songList.value?.also {
                            it.dataSource.invalidate()
                        }
                    }
                })
            }
        }
        // A swipe reloads by invalidating the current list's data source; the new list then
        // arrives through the songList observer above.
        swipeRefreshSongs.setOnRefreshListener {
            editablePlaylistViewModel.songList.value?.let { it1 ->
                it1.dataSource.invalidate()
            }
        }
        // Any change to the shared progress flag stops the refresh spinner, whether loading
        // succeeded or failed.
        mainViewModel.showProgress.observe(viewLifecycleOwner, {
            swipeRefreshSongs.isRefreshing = false
        })

        btn_add_songs.setOnClickListener {
            // The addMode bundle carries the numeric playlist id, so the search screen adds chosen
            // songs to this playlist.
            findNavController().navigate(
                R.id.action_editablePlaylistFragment_to_searchFragment,
                bundleOf(
                    "userPlaylistId" to navArgs.userPlaylistId,
                    "addMode" to AddModeBundle(Integer.parseInt(navArgs.userPlaylistId))
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()
        backPressedCallback.isEnabled = true
    }

    override fun onPause() {
        super.onPause()
        backPressedCallback.isEnabled = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (requireActivity() as LoginView).clearToolbarAction()
        // The activity-scoped view model keeps flagState across views, so it is reset here to make
        // the next visit open in normal mode.
        editablePlaylistViewModel.flagState.value = false
    }

    /**
     * Builds the header menu from requestConfig each time it is clicked, filling in context,
     * player, ids and callbacks before build() so the options see current values.
     */
    private inner class OptionsMenuClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            editablePlaylistViewModel.requestConfig.also { request ->
                val context = requireContext()
                request.songCloningConfig.context = context
                request.userPlaylistDeletionConfig.context = context
                request.playSongConfig.player = viewModelPlayer
                val playListId = Integer.parseInt(navArgs.userPlaylistId)
                request.playSongConfig.userPlaylistId = playListId
                request.userPlaylistDeletionConfig.userPlaylistId = playListId
                // The action indices map to MenuAction branches: 0 triggers the add-songs button,
                // 1 toggles editing, and 2 (after deletion) navigates up.
                request.addSongsConfig.action = MenuAction(0)
                request.userPlaylistEditingConfig.action = MenuAction(1)
                request.userPlaylistDeletionConfig.afterDelete = MenuAction(2)
                request.addToPlaylistConfig.choosePlaylistAction = choosePlaylistCallback
                val options = request.build()
                HeaderPopupMenu(
                    requireContext(),
                    SongMenus.MENU_GROUPS[0],
                    options,
                    SongMenus.MenuHeaderArgs(albumArtUri, navArgs.playlistName!!),
                    v
                ).show()
            }
        }

        /**
         * Menu callback chosen by index; any index other than 0 or 1 leaves the screen.
         */
        private inner class MenuAction(private val index: Int) : Function0<Unit> {
            override fun invoke() {
                when (index) {
                    0 -> {
                        btn_add_songs.callOnClick()
                    }
                    1 -> {
                        // Flipping flagState drives the mode switch through the flagState observer
                        // rather than changing views directly.
                        editablePlaylistViewModel.flagState.value = !editablePlaylistViewModel.flagState.value!!

                    }
                    else -> {
                        findNavController().navigateUp()
                    }
                }
            }
        }
    }

    private val backPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true /*enabled by default*/) {
        override fun handleOnBackPressed() {
            // Back first leaves editing mode; only when the screen is not editing does it navigate
            // up.
            if (editablePlaylistViewModel.flagState.value!!) {
                editablePlaylistViewModel.flagState.value = false
            } else {
                findNavController().navigateUp()
            }
        }
    }

    /** A view of this screen by id (what the Java listeners ask for). */
    fun `_$_findCachedViewById`(id: Int): View? = view?.findViewById(id)

    /**
     * Gives the listeners this fragment hands itself to a static way to reach its view model;
     * calling it before onActivityCreated throws, because the lateinit field is still unset.
     */
    companion object {
        /** The screen's view model, for the Java name listeners. */
        @JvmStatic
        @JvmName("access\$getEditablePlaylistViewModel")
        internal fun viewModelOf(fragment: EditablePlaylistFragment) = fragment.editablePlaylistViewModel
    }
}
