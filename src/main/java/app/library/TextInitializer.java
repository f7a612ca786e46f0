package app.library;

import f0.q.h0_2;

public final class TextInitializer extends j.z.c.k implements j.z.b.a {

    public static final TextInitializer INSTANCE = new TextInitializer();

    public TextInitializer() {
        super(0);
    }

    @Override
    public final Object d() {
        return new h0_2<>("");
    }
}
