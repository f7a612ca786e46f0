/*
 * Supplies the initial value for a lazily built LiveData: each invoke call returns a new
 * MutableLiveData that starts out holding an empty String.
 */
package app.library;

import androidx.lifecycle.MutableLiveData;

public final class TextInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final TextInitializer INSTANCE = new TextInitializer();

    public TextInitializer() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new MutableLiveData<>("");
    }
}
