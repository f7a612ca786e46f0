/*
 * Lazy initializer for SpotifyStateViewModel's logged-in flag; each call returns a new
 * MutableLiveData that starts at false, so the state reads as logged out until something sets it.
 */
package app.account;

import androidx.lifecycle.MutableLiveData;
import kotlin.jvm.functions.Function0;

public final class LoggedInFlagProvider extends kotlin.jvm.internal.Lambda<Object> implements Function0<Object> {
    public static final LoggedInFlagProvider INSTANCE = new LoggedInFlagProvider();

    public LoggedInFlagProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new MutableLiveData<>(Boolean.FALSE);
    }
}
