package app.account;

import androidx.appcompat.widget.SearchView;

import com.drareria.consumer.MainActivity;

/**
 * When the search view closes, clears the search flag, resets the current tab to -1 and navigates
 * up. Returning false lets the SearchView also run its default close handling.
 */
public final class SearchCloseListener implements SearchView.OnCloseListener {
    public final MainActivity activity;

    public SearchCloseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onClose() {
        MainActivity.getSearchViewModel(this.activity).getFlagLiveData().setValue(Boolean.FALSE);
        MainActivity.getSearchViewModel(this.activity).currentTab = -1;
        MainActivity.getNavController(this.activity).navigateUp();
        return false;
    }
}
