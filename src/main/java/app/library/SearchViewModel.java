package app.library;

import app.common.popup.AppUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import kotlin.Lazy;

public final class SearchViewModel extends ViewModel {

    /**
     * Both values are built on first access through FlagInitializer and TextInitializer, starting
     * as false and an empty string.
     */
    private final Lazy flagLiveData = AppUtils.lazy(FlagInitializer.INSTANCE);
    private final Lazy textLiveData = AppUtils.lazy(TextInitializer.INSTANCE);
    // Tab the search pager is moved to when it is rebuilt
    public int currentTab = -1;

    public final MutableLiveData<Boolean> getFlagLiveData() {
        return (MutableLiveData) flagLiveData.getValue();
    }

    public final MutableLiveData<String> getTextLiveData() {
        return (MutableLiveData) textLiveData.getValue();
    }

    /** The query text under the names the search pages and the toolbar's query listener use. */
    public final MutableLiveData<String> getSearchQuery() {
        return getTextLiveData();
    }

    /** The query text as the toolbar's query listener writes it. */
    public final MutableLiveData<String> getQuery() {
        return getTextLiveData();
    }

    /** The "search open" flag as the toolbar's close listener writes it. */
    public final MutableLiveData<Boolean> getSearchActive() {
        return getFlagLiveData();
    }
}
