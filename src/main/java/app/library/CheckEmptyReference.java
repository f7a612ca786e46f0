/*
 * Adapts a SearchResultsTabFragment call to a two-argument Kotlin function. invoke casts the view
 * and the flag, checks that the view is non-null and forwards both to setViewHidden on the bound
 * fragment.
 */
package app.library;

import android.view.View;

import com.drareria.consumer.ui.library.SearchResultsTabFragment;

// Function reference to SearchResultsTabFragment.checkEmpty(View, boolean)
public final class CheckEmptyReference extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function2 {
  @Override
  public Object invoke(Object viewArg, Object flagArg) {
    View p1 = (View) viewArg;
    // Unboxing throws NullPointerException if the flag argument is null.
    boolean hidden = (Boolean) flagArg;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(p1, "p1");
    SearchResultsTabFragment.setViewHidden((SearchResultsTabFragment) this.receiver, p1, hidden);
    return kotlin.Unit.INSTANCE;
  }

  public CheckEmptyReference(SearchResultsTabFragment fragment) {
    super(2, fragment, SearchResultsTabFragment.class, "checkEmpty", "checkEmpty(Landroid/view/View;Z)V", 0);
  }
}
