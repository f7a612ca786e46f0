/*
 * Shows a search screen whose tabbed ViewPager2 switches between two LibraryPagerAdapter
 * instances, depending on whether the shared SearchViewModel's query text is empty. onCreate gets
 * the view model from the activity and picks a starting tab from the navigation argument.
 * onCreateView builds both adapters and inflates the layout, and onViewCreated then wires the
 * pager, the tab titles and a query observer. The selected tab is kept in
 * searchViewModel.currentTab, so it outlives this fragment's view, and -1 there means no tab has
 * been chosen yet. The tab listener is detached while adapters change and re-attached in a posted
 * runnable, so selections fired while the tabs are rebuilt do not overwrite currentTab.
 */
package com.drareria.consumer.ui.library

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import app.library.SearchViewModel
import app.library.SearchViewModelFactory2
import app.library.SearchFragmentArgs
import app.account.LoginView
import app.library.playlist.LibraryPagerAdapter
import app.account.MainViewModel
import app.common.popup.AppUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.drareria.consumer.IrisApplication
import com.drareria.consumer.R
import java.util.HashMap

class SearchFragment : Fragment() {
    private lateinit var searchViewModel: SearchViewModel
    private lateinit var searchViewpagerAdapter: LibraryPagerAdapter
    private lateinit var defaultSearchViewpagerAdapter: LibraryPagerAdapter

    /**
     * Lazily created map from view id to found view; it is cleared in onDestroyView so the next
     * view hierarchy is looked up afresh.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Returns null when the fragment has no view. A null lookup result is stored but not trusted,
     * so that id is searched again on the next call.
     */
    fun findChildView(id: Int): View? {
        var viewCache = viewCache
        if (viewCache == null) {
            viewCache = HashMap()
            this.viewCache = viewCache
        }
        var view = viewCache[id]
        if (view == null) {
            val rootView = getView() ?: return null
            view = rootView.findViewById(id)
            viewCache[id] = view
        }
        return view
    }

    private val tag = "SearchFragment"

    private val navArgs: SearchFragmentArgs by navArgs()
    private val tabListener = TabChangeListener()
    private var lastQuery: String = ""
    /**
     * Holds 0 to 2 for a recognised fromFragId, or -1 when onCreate should leave the stored tab
     * alone.
     */
    private var initialTabIndex = -1

    /**
     * The same action ids go to both adapters.
     */
    private val tabActionIds = arrayOf(
        R.id.action_searchFragment_to_albumsFragment,
        R.id.action_searchFragment_to_songsFragment,
        R.id.action_searchFragment_to_artistsFragment,
        R.id.action_searchFragment_to_playlistsFragment
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d(tag, "add mode ${navArgs.addMode}")

        (requireActivity() as LoginView).showTitle("")

        // Adapter shown while the query is non-empty; the one below, built with false, is shown
        // while it is empty.
        searchViewpagerAdapter =
            LibraryPagerAdapter(
                this, true, tabActionIds, navArgs.addMode, navArgs.userPlaylistId
            )
        defaultSearchViewpagerAdapter =
            LibraryPagerAdapter(
                this,
                false,
                tabActionIds,
                navArgs.addMode,
                navArgs.userPlaylistId
            )

        return inflater.inflate(
                R.layout.search_default_results_fragment,
                container, false
            )
    }

    /**
     * Enabled from creation. Leaving this screen resets currentTab to -1, so the next visit picks
     * its tab from the arguments again. The back stack is popped in every case.
     */
    private val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // If we are moving from the search fragment off the screen reset the tablayout
            if (findNavController().currentDestination!!.id == R.id.searchFragment) {
                searchViewModel.currentTab = -1
                searchViewModel.flagLiveData.value = false
            }
            findNavController().popBackStack()
        }
    }

    override fun onDestroyView() {
        // Runs before super so getView is still available to find the tab layout.
        val tab: TabLayout = findChildView(R.id.search_tab_layout) as TabLayout
        tab.removeOnTabSelectedListener(tabListener)
        super.onDestroyView()
        viewCache?.clear()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        backPressedCallback.isEnabled = true
    }

    override fun onDetach() {
        super.onDetach()
        backPressedCallback.isEnabled = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(tag, "Search Args: ${navArgs.fromFragId}")
        Log.d(tag, "Search current tab: ${searchViewModel.currentTab}")

        // Only fills in a tab when none is stored. For example, fromFragId "music_library" gives
        // 2, while a null or unknown value gives 0.
        if (searchViewModel.currentTab == -1) {
            // when coming from fragments credit each to its respective tab (so they open on the right tab)
            when (navArgs.fromFragId) {
                "music_library" -> {
                    searchViewModel.currentTab = 2
                }

                "spotify" -> {
                    searchViewModel.currentTab = 1
                }
                // any other arg or null goes to main IRIS tab
                else -> {
                    searchViewModel.currentTab = 0
                }
            }
        }

        (findChildView(R.id.search_pager) as ViewPager2).offscreenPageLimit = 3
        (findChildView(R.id.search_pager) as ViewPager2).isUserInputEnabled = false

        // Keeps the pager in step with the query text for as long as the view lives.
        searchViewModel.textLiveData.observe(
            viewLifecycleOwner
        ) { query ->
            (findChildView(R.id.search_pager) as ViewPager2).invalidate()
            (findChildView(R.id.search_tab_layout) as TabLayout).removeOnTabSelectedListener(
                tabListener
            )
            // The adapter changes only when the query goes from empty to non-empty or becomes
            // empty. For example, "" then "ab" installs the search adapter, and "ab" then "abc"
            // keeps it and only notifies a data change.
            if (lastQuery.isEmpty() && !query.isNullOrEmpty()) {
                (findChildView(R.id.search_pager) as ViewPager2).adapter = searchViewpagerAdapter
            } else if (query.isNullOrEmpty()) {
                (findChildView(R.id.search_pager) as ViewPager2).adapter =
                    defaultSearchViewpagerAdapter
            }
            lastQuery = query

            (findChildView(R.id.search_pager) as ViewPager2).adapter?.notifyDataSetChanged()

            // Posting delays the tab restore until the pager has handled the adapter change; it
            // stops early if the view is already gone.
            val handler = Handler()
            handler.post {
                val view: View = findChildView(R.id.search_pager) ?: return@post
                view.invalidate()

                (findChildView(R.id.search_pager) as ViewPager2).currentItem = searchViewModel.currentTab
                // Refreshes only the single page at the restored tab.
                searchViewpagerAdapter.notifyItemRangeChanged(searchViewModel.currentTab, 1)
                (findChildView(R.id.search_tab_layout) as TabLayout).addOnTabSelectedListener(tabListener)
            }
        }

        Log.d(tag, "Search Add mode : ${navArgs.addMode}")
        Log.d(tag, "Search past tab : ${searchViewModel.currentTab}")
        Log.d(tag, "Search userplaylist : ${navArgs.userPlaylistId}")

        (findChildView(R.id.search_pager) as ViewPager2).invalidate()

        // Picks the first adapter by the same empty or non-empty rule the observer uses, since the
        // observer may not have fired yet.
        val hasText =
            searchViewModel.textLiveData.value?.isNotEmpty() == true
        (findChildView(R.id.search_pager) as ViewPager2).adapter =
            if (hasText) searchViewpagerAdapter else defaultSearchViewpagerAdapter
        (findChildView(R.id.search_pager) as ViewPager2).adapter?.notifyDataSetChanged()

        // Tab titles follow the pager positions 0 to 2; any other position gets an empty title.
        TabLayoutMediator((findChildView(R.id.search_tab_layout) as TabLayout),
            (findChildView(R.id.search_pager) as ViewPager2)
        ) { tab, position ->
            tab.text = when (position) {
                0 -> {
                    IrisApplication.getApplicationContext().getString(R.string.iris)
                }
                1 -> {
                    IrisApplication.getApplicationContext().getString(R.string.spotify)
                }
                2 -> {
                    IrisApplication.getApplicationContext().getString(R.string.music_library)
                }
                else -> {
                    ""
                }
            }
        }.attach()

        // Restores the stored tab once the mediator has built the tabs, then starts recording user
        // selections.
        val handler = Handler()
        handler.post {
            if (getView() == null) return@post
            (findChildView(R.id.search_pager) as ViewPager2).currentItem = searchViewModel.currentTab
            searchViewpagerAdapter.notifyItemRangeChanged(searchViewModel.currentTab, 1)
            (findChildView(R.id.search_tab_layout) as TabLayout).addOnTabSelectedListener(tabListener)
        }

        // In add mode the blank title set in onCreateView is replaced.
        if (navArgs.addMode != null) (requireActivity() as LoginView).showTitle(getString(R.string.add_songs))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same transition is used for entering and leaving.
        val transition = AppUtils.createTransition(requireContext())
        enterTransition = transition
        exitTransition = transition

        (requireActivity()
            .getOnBackPressedDispatcher()).addCallback(backPressedCallback)
        // Unlike onViewCreated, "iris_library" maps to 0 here and unknown values map to -1, which
        // keeps whatever tab the view model already holds.
        initialTabIndex = when (navArgs.fromFragId) {
            "iris_library" -> 0
            "spotify" -> 1
            "music_library" -> 2
            else -> -1
        }
        ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        // Scoped to the activity, so the chosen tab and query survive this fragment being
        // recreated.
        searchViewModel =
            ViewModelProvider(requireActivity(), SearchViewModelFactory2()).get(
                SearchViewModel::class.java
            )
        // A recognised source fragment overrides the stored tab, so onViewCreated's fallback
        // applies only when currentTab is still -1.
        if (initialTabIndex != -1)
            searchViewModel.currentTab = initialTabIndex
    }

    /**
     * Writes each user tab selection into the view model, so the same tab comes back when the view
     * is rebuilt.
     */
    private inner class TabChangeListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // when leaving the tab remember which one we were looking at
            // when re-entering bring back to that tab
            searchViewModel.currentTab = tab.position
            Log.d(tag, "Tab Selected: ${searchViewModel.currentTab}")
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {}

        override fun onTabReselected(tab: TabLayout.Tab) {}
    }
}
