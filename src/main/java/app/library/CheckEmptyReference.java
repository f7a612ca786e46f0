package app.library;

import android.view.View;

import com.drareria.consumer.ui.library.SearchResultsTabFragment;

// Function reference to SearchResultsTabFragment.checkEmpty(View, boolean)
public final class CheckEmptyReference extends j.z.c.i implements j.z.b.p {
  @Override
  public Object k(Object viewArg, Object flagArg) {
    View p1 = (View) viewArg;
    // Unboxing throws NullPointerException when flagArg is null.
    boolean hidden = (Boolean) flagArg;
    j.z.c.j_2.e(p1, "p1");
    // Forwards to setViewHidden on the bound fragment and then returns j.s.a.
    SearchResultsTabFragment.setViewHidden((SearchResultsTabFragment) this.l_2, p1, hidden);
    return j.s.a;
  }

  public CheckEmptyReference(SearchResultsTabFragment fragment) {
    super(2, fragment, SearchResultsTabFragment.class, "checkEmpty", "checkEmpty(Landroid/view/View;Z)V", 0);
  }
}
