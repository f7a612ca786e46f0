package app.library;

import f0.q.h0_2;

public final class FlagInitializer extends j.z.c.k implements j.z.b.a {

    public static final FlagInitializer INSTANCE = new FlagInitializer();

    public FlagInitializer() {
        super(0);
    }

    @Override
    public final Object d() {
        return new h0_2<>(Boolean.FALSE);
    }
}
