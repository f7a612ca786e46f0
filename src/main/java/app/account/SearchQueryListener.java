package app.account;

import androidx.appcompat.widget.SearchView;

import com.drareria.consumer.MainActivity;

/**
 * a() forwards each query to the search view model and returns true. b() ignores its query and
 * returns false.
 */
public final class SearchQueryListener implements SearchView.l {
    public final MainActivity activity;

    public SearchQueryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(String query) {
        String tag = this.activity.TAG;
        MainActivity.getSearchViewModel(this.activity).getQuery().k(query);
        return true;
    }

    @Override
    public boolean b(String query) {
        return false;
    }
}
