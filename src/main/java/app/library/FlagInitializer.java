/*
 * Supplies the initial value for a lazily built LiveData: each invoke call returns a new
 * MutableLiveData that starts out holding false.
 */
package app.library;

import androidx.lifecycle.MutableLiveData;

public final class FlagInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final FlagInitializer INSTANCE = new FlagInitializer();

    public FlagInitializer() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new MutableLiveData<>(Boolean.FALSE);
    }
}
