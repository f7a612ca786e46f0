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
public final class SkipTourAction1 extends FunctionReferenceImpl implements Function0 {
    @Override
    public Object invoke() {
        HeadphonesFragment.resetIconsAndTour((HeadphonesFragment) this.receiver);
        return Unit.INSTANCE;
    }

    public SkipTourAction1(HeadphonesFragment fragment) {
        // The name skipTour passed here is only reference metadata; invoke runs resetIconsAndTour.
        // Used as the skip action of ShowIrisLevelsAction.
        super(0, fragment, HeadphonesFragment.class, "skipTour", "skipTour()V", 0);
    }
}
