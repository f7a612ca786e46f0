package app.register;

import f0.q.h0_2;

import j.z.c.k;

/**
 * Builds a fresh holder for one of the registration flags, chosen by variant.
 */
public final class FlagFactory extends k implements j.z.b.a {
    public static final FlagFactory zeroFlag = new FlagFactory(0);
    public static final FlagFactory promoFlagFactory = new FlagFactory(1);
    public static final FlagFactory emailFlagFactory = new FlagFactory(2);
    public final int variant;

    public FlagFactory(int i) {
        super(0);
        this.variant = i;
    }

    @Override
    public final Object d() {
        // All three variants start at FALSE. Any variant other than 0 to 2 throws
        // NullPointerException.
        switch (this.variant) {
            case 0:
                return new h0_2<>(Boolean.FALSE);
            case 1:
                return new h0_2<>(Boolean.FALSE);
            case 2:
                return new h0_2<>(Boolean.FALSE);
            default:
                throw null;
        }
    }
}
