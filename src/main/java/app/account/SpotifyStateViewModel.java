package app.account;

import androidx.lifecycle.ViewModel;

/**
 * Holds one logged-in flag, created on first read by LoggedInFlagProvider and starting at false.
 */
public final class SpotifyStateViewModel extends ViewModel {

    public final kotlin.Lazy isLoggedIn = kotlin.LazyKt.lazy(LoggedInFlagProvider.INSTANCE);

    public final androidx.lifecycle.MutableLiveData<Boolean> getIsLoggedIn() {
        return (androidx.lifecycle.MutableLiveData) this.isLoggedIn.getValue();
    }
}
