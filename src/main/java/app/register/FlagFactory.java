/*
 * Supplies Boolean LiveData holders for the view model's lazy flags. Each variant yields a new
 * MutableLiveData starting at false, so each flag gets its own holder with a non-null initial
 * value.
 */
package app.register;

import androidx.lifecycle.MutableLiveData;


public final class FlagFactory extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function0<Object> {
    public static final FlagFactory zeroFlag = new FlagFactory(0);
    public static final FlagFactory promoFlagFactory = new FlagFactory(1);
    public static final FlagFactory emailFlagFactory = new FlagFactory(2);
    /**
     * Selects the branch in invoke; the three shared instances use 0, 1 and 2, which are the
     * handled cases.
     */
    public final int variant;

    public FlagFactory(int i) {
        super(0);
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return new MutableLiveData<>(Boolean.FALSE);
            case 1:
                return new MutableLiveData<>(Boolean.FALSE);
            case 2:
                return new MutableLiveData<>(Boolean.FALSE);
            default:
                throw null;
        }
    }
}
