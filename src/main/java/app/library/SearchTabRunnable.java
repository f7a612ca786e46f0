/*
 * Restores the search screen's pager to the tab saved in SearchViewModel.currentTab. It then
 * passes that tab position to the pager's adapter, when one is set, and hands the fragment's
 * tabListener to the search tab layout. It reads the view model and the views through the owning
 * TabRestorer's fragment, so it must run after both exist.
 */
package app.library;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.drareria.consumer.R;
import com.drareria.consumer.ui.library.SearchFragment;

import j.z.c.j_2;

public final class SearchTabRunnable implements Runnable {

    public final SearchFragment.TabRestorer owner;

    public SearchTabRunnable(SearchFragment.TabRestorer tabRestorer) {
        this.owner = tabRestorer;
    }

    @Override
    public final void run() {
        SearchViewModel searchViewModel = this.owner.fragment.searchViewModel;
        // When the view model is still null, nothing is restored and the run ends in the final
        // call instead.
        if (searchViewModel != null) {
            ViewPager2 viewPager = (ViewPager2) this.owner.fragment.findChildView(R.id.search_pager);
            j_2.d(viewPager, "search_pager");
            // currentTab starts at -1. ViewPager2 clamps an index below 0 to the first page, and
            // it ignores the call while the adapter is missing or empty.
            viewPager.setCurrentItem(searchViewModel.currentTab);
            ViewPager2 pagerForAdapter = (ViewPager2) this.owner.fragment.findChildView(R.id.search_pager);
            j_2.d(pagerForAdapter, "search_pager");
            RecyclerView.e_2 adapter = pagerForAdapter.getAdapter();
            // A pager with no adapter yet skips this step but still gets the tab listener below.
            if (adapter != null) {
                adapter.a_4.d(searchViewModel.currentTab, 1, null);
            }
            ((TabLayout) this.owner.fragment.findChildView(R.id.search_tab_layout)).b(this.owner.fragment.tabListener);
            return;
        }
        j_2.k("searchViewModel");
        throw null;
    }
}
