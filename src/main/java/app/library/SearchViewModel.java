package app.library;

import app.common.popup.AppUtils;

import f0.q.h0_2;
import f0.q.s0;
import j.g;

public final class SearchViewModel extends s0 {

    /**
     * Both values are built on first access through FlagInitializer and TextInitializer, starting
     * as false and an empty string.
     */
    public final g flagLiveData = AppUtils.lazy(FlagInitializer.INSTANCE);
    public final g textLiveData = AppUtils.lazy(TextInitializer.INSTANCE);
    // Tab the search pager is moved to when it is rebuilt
    public int currentTab = -1;

    public final h0_2<Boolean> getFlagLiveData() {
        return (h0_2) flagLiveData.getValue();
    }

    public final h0_2<String> getTextLiveData() {
        return (h0_2) textLiveData.getValue();
    }
}
