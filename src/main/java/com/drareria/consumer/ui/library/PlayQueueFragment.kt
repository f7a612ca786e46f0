/*
 * Shows the play queue as a paged list of tracksPlayedDao().getAllSongs() rows from the Room
 * database, loaded 20 per page with no placeholders. The resulting LiveData is stored on a
 * fragment-scoped LibraryViewModel2, and each PagedList it emits is submitted to the SongsAdapter
 * of play_queue_list. Two PlaylistDataObservers react to adapter changes. The first is registered
 * directly and calls moveToFirstHeuristic; the second is added whenever PlayQueue invokes
 * adapterObserverRegistrar. The close icon navigates up, and enter and exit both slide from the
 * bottom.
 */
package com.drareria.consumer.ui.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionInflater
import androidx.transition.TransitionSet
import app.library.playlist.ListState
import app.library.playlist.PlayQueue
import app.library.playlist.PlaylistDataObserver
import app.library.playlist.SongsAdapter
import app.library.LibraryViewModel2
import app.library.LibraryViewModelFactory
import app.library.PlayQueueMoveToFirstReference
import com.drareria.consumer.PlayerViewModel
import com.drareria.consumer.R
import com.drareria.consumer.db.IrisClientRoomDatabase

class PlayQueueFragment : Fragment() {

    private lateinit var playerViewModel: PlayerViewModel
    private lateinit var playqueueViewModel: LibraryViewModel2

    // registers an observer on the play queue adapter once it is attached
    private val adapterObserverRegistrar: () -> Unit = {
        requireView().findViewById<RecyclerView>(R.id.play_queue_list).let { recyclerView ->
            recyclerView.adapter?.let { theAdapter ->
                theAdapter.registerAdapterDataObserver(
                        PlaylistDataObserver(
                                PlayQueueMoveToFirstReference(this) as (PlaylistDataObserver, ListState) -> Unit,
                                ListState.Refreshed(theAdapter as SongsAdapter)
                        )
                )
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.playqueue_fragment, container, false)
    }

    companion object{
        /**
         * Target position of the scroll-to-top in moveToFirstHeuristic.
         */
        private const val INITIAL_POSITION = 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        playerViewModel = ViewModelProvider(requireActivity())
                .get(PlayerViewModel::class.java)

        // Scoped to this fragment, unlike PlayerViewModel, which is shared through the activity.
        playqueueViewModel = ViewModelProvider(
                this,
                LibraryViewModelFactory(requireContext())
        ).get(LibraryViewModel2::class.java)

        val pagedListConfig =
                PagedList.Config.Builder().setEnablePlaceholders(false)
                        .setPageSize(20)
                        .build()

        // Each run of onActivityCreated builds a new LiveData and overwrites any earlier one on
        // the view model.
        playqueueViewModel.items = LivePagedListBuilder(
                IrisClientRoomDatabase.get(playqueueViewModel.context).tracksPlayedDao().getAllSongs(),
                pagedListConfig).build() as androidx.lifecycle.LiveData<PagedList<app.data.model.SongColumns>>

        // Registered before the adapter is set, which works because delivery to viewLifecycleOwner
        // waits until the view is at least started, after this method has returned; an emission
        // with no adapter would fail the SongsAdapter cast.
        playqueueViewModel.items.observe(viewLifecycleOwner, { pagedList ->
            (requireView().findViewById<RecyclerView>(R.id.play_queue_list).adapter as SongsAdapter).submitList(pagedList)
        })

        requireView().findViewById<RecyclerView>(R.id.play_queue_list).apply {
            layoutManager = LinearLayoutManager(this@PlayQueueFragment.context, LinearLayoutManager.VERTICAL, false)
            // Work launched by the adapter runs in the player view model's scope, which outlives
            // this fragment's view.
            adapter = SongsAdapter(requireContext(), playerViewModel,
                                   PlayQueue(adapterObserverRegistrar, 0, 2),
                                   playerViewModel.viewModelScope).apply{
                // This observer is attached at creation time, independently of the registrar
                // passed to PlayQueue.
                registerAdapterDataObserver(
                        PlaylistDataObserver(this@PlayQueueFragment::moveToFirstHeuristic, ListState.Loaded(this)))
            }
        }

        requireView().findViewById<ImageView>(R.id.play_queue_close).apply {
            setOnClickListener {
                findNavController().navigateUp()
            }
        }
    }

    // scrolls back to the first item only while the list is still close to the top
    private fun moveToFirstHeuristic(observer: PlaylistDataObserver, state: ListState) {
        (state as ListState.Loaded).adapter.recyclerView?.let { recyclerView ->
            (recyclerView.layoutManager as LinearLayoutManager)
                    .apply {
                        // Example: first visible position 3 scrolls to 0, while 4 or more leaves
                        // the position alone; NO_POSITION (-1), when nothing is visible, also
                        // scrolls to 0.
                        findFirstVisibleItemPosition().let { firstVisibleItemPosition ->
                            if (firstVisibleItemPosition < 4){
                                recyclerView.scrollToPosition(INITIAL_POSITION)
                            }
                        }
                    }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mTransitionSet = TransitionSet()
        mTransitionSet.ordering = TransitionSet.ORDERING_TOGETHER
        // A single slide_bottom transition lasting 300 ms; ORDERING_TOGETHER only matters if more
        // transitions are added.
        mTransitionSet.addTransition(TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.slide_bottom))
        mTransitionSet.duration = 300
        enterTransition = mTransitionSet
        exitTransition = mTransitionSet
    }

    override fun onDestroyView() {
        // Only the default teardown runs; the adapter observers are not unregistered here.
        super.onDestroyView()
    }
}
