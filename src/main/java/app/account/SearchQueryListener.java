package app.account;

import androidx.appcompat.widget.SearchView;

import com.drareria.consumer.MainActivity;

/**
 * Publishes a submitted query to the search view model and returns true, so the SearchView skips
 * its default submit action. Returning false on text changes leaves them to the SearchView's
 * default handling.
 */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final MainActivity activity;

    public SearchQueryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        String tag = this.activity.TAG;
        MainActivity.getSearchViewModel(this.activity).getQuery().setValue(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        return false;
    }
}
