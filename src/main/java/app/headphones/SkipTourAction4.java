/*
 * Zero-argument function bound to a HeadphonesFragment. Invoking it calls the static
 * resetIconsAndTour on that fragment and returns Unit.
 */
package app.headphones;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function0;

import com.drareria.consumer.headphones.HeadphonesFragment;

/**
 * Bound reference to the fragment's skipTour().
 */
public final class SkipTourAction4 extends FunctionReferenceImpl implements Function0 {
    @Override
    public Object invoke() {
        HeadphonesFragment.resetIconsAndTour((HeadphonesFragment) this.receiver);
        return Unit.INSTANCE;
    }

    public SkipTourAction4(HeadphonesFragment fragment) {
        // Arity 0, with the fragment as the bound receiver. The name skipTour is only reference
        // metadata, since invoke runs resetIconsAndTour.
        super(0, fragment, HeadphonesFragment.class, "skipTour", "skipTour()V", 0);
    }
}
