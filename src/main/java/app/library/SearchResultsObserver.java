/*
 * Switches a search results tab between its results view and its empty view as a Boolean flag
 * changes. A true value shows the empty view, a false value shows the results, both hide the
 * no-access view, and null changes nothing. Views are looked up through the fragment's
 * findViewCached.
 */
package app.library;

import android.view.View;
import android.widget.LinearLayout;

import com.drareria.consumer.R;
import com.drareria.consumer.ui.library.SearchResultsTabFragment;

public final class SearchResultsObserver implements androidx.lifecycle.Observer<Boolean> {
  public final SearchResultsTabFragment fragment;

  @Override
  public void onChanged(Boolean value) {
    Boolean result = (Boolean) value;
    int visibility$iv$iv = 0;
    LinearLayout layout;
    LinearLayout hiddenLayout;
    View noAccessView;
    String tag = fragment.logTag;
    StringBuilder sb = new StringBuilder();
    sb.append("emptyResultlsMediatorLiveData result empty: ");
    sb.append(result);
    sb.append(" isSpotify:");
    sb.append(fragment.isSpotify);
    String message = sb.toString();
    
    // areEqual with Boolean.TRUE is false for null, so a null value fails both tests and leaves
    // every view as it is.
    if (kotlin.jvm.internal.Intrinsics.areEqual(result, Boolean.TRUE)) {
      layout = (LinearLayout) fragment.findViewCached(R.id.search_results_empty_view);
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(layout, "search_results_empty_view");
      visibility$iv$iv = layout.getVisibility();
      // If the empty view is already visible, the method returns, so repeated true values do
      // nothing.
      if (visibility$iv$iv != View.VISIBLE) {
         //noop
      }
      else{
        return;
      }
      // The results and no-access views are hidden before the empty view is shown, so after this
      // branch only the empty view of the three is visible.
      hiddenLayout = (LinearLayout) fragment.findViewCached(R.id.search_results_view);
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(hiddenLayout, "search_results_view");
      hiddenLayout.setVisibility(View.GONE);
        noAccessView = fragment.findViewCached(R.id.search_results_no_access_view);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(noAccessView, "search_results_no_access_view");
        noAccessView.setVisibility(View.GONE);
       layout = (LinearLayout) fragment.findViewCached(R.id.search_results_empty_view);
       kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(layout, "search_results_empty_view");
       layout.setVisibility(View.VISIBLE);

    } else if (kotlin.jvm.internal.Intrinsics.areEqual(result, Boolean.FALSE)) {
      layout = (LinearLayout) fragment.findViewCached(R.id.search_results_view);
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(layout, "search_results_view");
      visibility$iv$iv = layout.getVisibility();
      // Same early return as above, keyed on the results view: a false value while results are
      // showing leaves the no-access and empty views untouched.
      if (visibility$iv$iv != View.VISIBLE) {
         //noop
      }
      else{
        return;
      }
      noAccessView = fragment.findViewCached(R.id.search_results_no_access_view);
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(noAccessView, "search_results_no_access_view");
      noAccessView.setVisibility(View.GONE);
      hiddenLayout = (LinearLayout) fragment.findViewCached(R.id.search_results_empty_view);
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(hiddenLayout, "search_results_empty_view");
      hiddenLayout.setVisibility(View.GONE);

      // The results view is fetched again and made visible last, after both other views are
      // hidden.
      layout = (LinearLayout) fragment.findViewCached(R.id.search_results_view);
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(layout, "search_results_view");
      layout.setVisibility(View.VISIBLE);
    }
  }

  public SearchResultsObserver(final SearchResultsTabFragment fragment) {
    this.fragment = fragment;
  }
}
