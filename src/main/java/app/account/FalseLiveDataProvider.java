/*
 * Lazy initializers for MainViewModel's boolean flags, one shared constant per flag; each call
 * produces a new MutableLiveData that starts at false.
 */
package app.account;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FalseLiveDataProvider extends Lambda<Object> implements Function0<Object> {
    public static final FalseLiveDataProvider CONNECTED_FLAG = new FalseLiveDataProvider(1);
    public static final FalseLiveDataProvider IDLE_FLAG = new FalseLiveDataProvider(0);
    public static final FalseLiveDataProvider PLAYER_FLAG = new FalseLiveDataProvider(2);
    public final int flagIndex;

    public FalseLiveDataProvider(int i) {
        super(0);
        this.flagIndex = i;
    }

    @Override
    public final Object invoke() {
        int i = this.flagIndex;
        // Codes 0 and 1 fall through to the final return and code 2 returns early, so all three
        // give false; any other code reaches throw null, which raises NullPointerException.
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    return new MutableLiveData<>(Boolean.FALSE);
                }
                throw null;
            }
        }
        return new MutableLiveData<>(Boolean.FALSE);
    }
}
