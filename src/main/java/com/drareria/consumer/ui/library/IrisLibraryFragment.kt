/*
 * Shows a library screen with a horizontal row of curated playlists and a vertical list of the
 * user's playlists, both fed by an activity-scoped SongsViewModel built from MainViewModel's
 * progress state, repository and error data. onActivityCreated gets the view models, starts both
 * loads, registers observers that push each emitted list into the adapter held by the matching
 * RecyclerView, and then installs layout managers and adapters. The navigation arguments
 * fromFragId, addMode and userPlaylistId are passed to both adapters and to the see-all
 * navigation. When fromFragId is "search", the create-playlist row is hidden and search-specific
 * navigation actions are used.
 */
package com.drareria.consumer.ui.library

import android.os.Bundle
import app.library.playlist.submitPlaylists
import app.library.*
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.LoginView
import app.account.MainViewModel
import com.drareria.consumer.PlayerViewModel
import com.drareria.consumer.R
import app.library.playlist.CuratedPlaylistAdapter as IrisLibraryCuratedPlaylistAdapter
import app.library.playlist.PlaylistAdapter2 as IrisLibrayUserPlaylistsAdapter
import app.common.popup.AppUtils

class IrisLibraryFragment : Fragment {

    private val tag = "IrisLibraryFragment"

    private lateinit var playerViewModel: PlayerViewModel
    private lateinit var mainViewModel: MainViewModel
    private lateinit var irisLibraryViewModel: SongsViewModel

    /**
     * Action handed to the curated adapter, and to the user-playlist adapter when opened from
     * search; it keeps this songs action unless the array constructor replaced it.
     */
    private var defaultActionId: Int = R.id.action_irisLibrary_to_songsFragment

    private val argsLazy: NavArgsLazy<IrisLibraryFragmentArgs> = navArgs()

    // Only the second entry of the array is used as the navigation action
    constructor(actionArray: Array<Int>) : super() {
        // For example, arrayOf(a, b, c) sets defaultActionId to b; an array with fewer than two
        // entries throws ArrayIndexOutOfBoundsException.
        defaultActionId = actionArray[1]
    }

    /**
     * The framework uses this constructor when it recreates the fragment, so defaultActionId then
     * falls back to the songs action.
     */
    constructor() : super()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Every caller goes through the same lazy holder, so the arguments are read from the
     * fragment's arguments bundle rather than copied into fields.
     */
    private fun getArgs(): IrisLibraryFragmentArgs = argsLazy.value

    // onActivityCreated is where we give all local views (buttons, spinners, picture etc
    // the ability to invoke a function when they are selected or interacted with

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoping to the activity makes this fragment share view model instances with other
        // fragments of the same activity.
        playerViewModel = ViewModelProvider(requireActivity()).get(PlayerViewModel::class.java)

        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        // The factory is only used the first time a SongsViewModel is created for this activity;
        // later calls return that existing instance.
        irisLibraryViewModel = ViewModelProvider(
            requireActivity(),
            SongsViewModelFactory(
                requireContext(),
                mainViewModel.getProgressState(),
                mainViewModel.repository,
                mainViewModel.errorData
            )
        ).get(SongsViewModel::class.java)

        irisLibraryViewModel.loadCuratedPlaylists(defaultValIfNull = null)
        irisLibraryViewModel.loadUserPlaylists(defaultValIfNull = null)


        // The observers are registered before the adapters below are assigned, and the casts
        // inside them depend on those adapters. This works because LiveData dispatches only once
        // the view lifecycle is at least started, which happens after this method returns.
        irisLibraryViewModel.curatedPlaylistList.observe(viewLifecycleOwner, Observer {
                playlists ->
            val curatedList = this.requireView().findViewById<RecyclerView>(R.id.irislibrary_curated_list)
            // The cast throws ClassCastException if the RecyclerView holds any other adapter type.
            val curatedAdapter = curatedList.adapter as IrisLibraryCuratedPlaylistAdapter
            curatedAdapter.submitPlaylists(playlists)
        })

        irisLibraryViewModel.userPlaylistList.observe(viewLifecycleOwner, Observer {
                playlists ->
            val userList = this.requireView().findViewById<RecyclerView>(R.id.irislibrary_custom_list)
            val userAdapter = userList.adapter as IrisLibrayUserPlaylistsAdapter
            userAdapter.submitList(playlists)
        })

        // Horizontal orientation puts curated playlists in one scrolling row.
        val curatedList = requireView().findViewById<RecyclerView>(R.id.irislibrary_curated_list)
        curatedList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        requireView().findViewById<RecyclerView>(R.id.irislibrary_curated_list).adapter = IrisLibraryCuratedPlaylistAdapter(
            requireContext(),
            false,
            playerViewModel,
            20,
            findNavController(),
            defaultActionId,
            getArgs().addMode,
            getArgs().userPlaylistId
        )

        val userList = requireView().findViewById<RecyclerView>(R.id.irislibrary_custom_list)
        userList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        requireView().findViewById<RecyclerView>(R.id.irislibrary_custom_list).adapter = IrisLibrayUserPlaylistsAdapter(
            requireContext(),
            getArgs().fromFragId,
            false,
            20,
            findNavController(),
            if (getArgs().fromFragId == "search") defaultActionId else R.id.action_irisLibrary_to_editablePlaylistFragment,
            getArgs().addMode,
            getArgs().userPlaylistId
        )

        requireView().findViewById<TextView>(R.id.irislibrary_curated_see_all).setOnClickListener {
            // Both branches send the same bundle, tagging the source as "iris_library" and passing
            // addMode and userPlaylistId on. Only the action id differs, because the search and
            // library graphs each need their own route to the playlists screen.
            when {
                getArgs().fromFragId == "search" -> findNavController().navigate(
                    R.id.action_searchFragment_to_playlistsFragment,
                    bundleOf(
                        "fromFragId" to "iris_library",
                        "addMode" to getArgs().addMode,
                        "userPlaylistId" to getArgs().userPlaylistId
                    )
                )
                else -> findNavController().navigate(
                    R.id.action_irisLibrary_to_playlistsFragment,
                    bundleOf(
                        "fromFragId" to "iris_library",
                        "addMode" to getArgs().addMode,
                        "userPlaylistId" to getArgs().userPlaylistId
                    )
                )
            }

        }

        // From search, the create-playlist label and both of its divider lines are hidden, so the
        // click listener below cannot be reached.
        if (getArgs().fromFragId == "search") {
            requireView().findViewById<View>(R.id.irislibrary_create_pl_top_line).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.irislibrary_create_pl_label).visibility =
                View.GONE
            requireView().findViewById<View>(R.id.irislibrary_create_pl_bottom_line).visibility =
                View.GONE
        }

        requireView().findViewById<TextView>(R.id.irislibrary_create_pl_label)
            .setOnClickListener {
                // The listener wraps this fragment, and the dialog is shown on
                // childFragmentManager, which ties its lifetime to this fragment.
                val createPlaylistDialog = CreatePlaylistDialog(PlaylistCreateListener(this))
                createPlaylistDialog.show(childFragmentManager, "Create playlist dialog")
            }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One transition object serves as both the enter and the exit animation.
        val defaultIndex = AppUtils.createTransition(requireContext())
        enterTransition = defaultIndex
        exitTransition = defaultIndex
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The !! throws if the controller has no current destination. Both branches inflate the
        // same layout; only the non-search branch sets the activity title, which requires the host
        // activity to implement LoginView.
        return if (findNavController().currentDestination!!.id != R.id.searchFragment) {
            (requireActivity() as LoginView).showTitle(getString(R.string.iris))
            inflater.inflate(R.layout.irislibrary_fragment, container, false)
        } else {
            return inflater.inflate(R.layout.irislibrary_fragment, container, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /** The log tag under the name the create-playlist listener reads. */
    val tagName: String get() = tag
}
