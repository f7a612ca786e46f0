package app.account;

import app.common.popup.AppUtils;

import f0.q.s0;

/**
 * Holds one logged-in flag, created on first access and starting at false.
 */
public final class SpotifyStateViewModel extends s0 {

    public final j.g isLoggedIn = AppUtils.lazy(LoggedInFlagProvider.INSTANCE);

    public final f0.q.h0_2<Boolean> getIsLoggedIn() {
        return (f0.q.h0_2) this.isLoggedIn.getValue();
    }
}
