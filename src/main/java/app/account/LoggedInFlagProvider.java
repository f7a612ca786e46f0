package app.account;

import kotlin.jvm.functions.Function0;

public final class LoggedInFlagProvider extends kotlin.jvm.internal.Lambda implements Function0 {
    public static final LoggedInFlagProvider INSTANCE = new LoggedInFlagProvider();

    public LoggedInFlagProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        // Each call returns a new holder set to Boolean.FALSE.
        return new androidx.lifecycle.MutableLiveData<>(Boolean.FALSE);
    }
}
