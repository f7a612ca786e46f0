/*
 * A zero-argument Kotlin function reference bound to a HeadphonesFragment and labelled skipTour.
 * Invoking it calls the static HeadphonesFragment.resetIconsAndTour on that receiver and returns
 * Unit.
 */
package app.headphones;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function0;

import com.drareria.consumer.headphones.HeadphonesFragment;

public final class SkipTourFunction extends FunctionReferenceImpl implements Function0 {
    public SkipTourFunction(HeadphonesFragment headphonesFragment) {
        super(0, headphonesFragment, HeadphonesFragment.class, "skipTour", "skipTour()V", 0);
    }

    @Override
    public Object invoke() {
        HeadphonesFragment.resetIconsAndTour((HeadphonesFragment) this.receiver);
        return Unit.INSTANCE;
    }
}
