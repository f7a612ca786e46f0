/*
 * Two-argument function object for a SearchResultsTabFragment, built with the name checkEmpty and
 * its descriptor, whose k forwards a View and a flag to SearchResultsTabFragment.setViewHidden.
 */
package app.library;

import android.view.View;

import com.drareria.consumer.ui.library.SearchResultsTabFragment;

public final class SearchResultsCheckEmptyRefB extends j.z.c.i implements j.z.b.p {
    public SearchResultsCheckEmptyRefB(SearchResultsTabFragment searchResultsTabFragment) {
        super(2, searchResultsTabFragment, SearchResultsTabFragment.class, "checkEmpty", "checkEmpty(Landroid/view/View;Z)V", 0);
    }

    @Override // j.z.b.p
    public Object k(Object o, Object o1) {
        View view = (View) o;
        // A null second argument throws NullPointerException when unboxed, and a non-View first
        // argument fails the cast.
        boolean z = (Boolean) o1;
        j.z.c.j_2.e(view, "p1");
        SearchResultsTabFragment.setViewHidden((SearchResultsTabFragment) this.l_2, view, z);
        return j.s.a;
    }
}
