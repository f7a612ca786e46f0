/*
 * Supplies a zero-argument Kotlin function, shared through one static instance, whose every call
 * builds a fresh MutableLiveData starting at null.
 */
package app.headphones;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LiveDataFactory extends Lambda implements Function0 {

    public static final LiveDataFactory INSTANCE = new LiveDataFactory();

    public LiveDataFactory() {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
    }

    @Override
    public Object invoke() {
        return new MutableLiveData<>(null);
    }

}
