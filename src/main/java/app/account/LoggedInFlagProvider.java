package app.account;

import j.z.b.a;

public final class LoggedInFlagProvider extends j.z.c.k implements a {
    public static final LoggedInFlagProvider INSTANCE = new LoggedInFlagProvider();

    public LoggedInFlagProvider() {
        super(0);
    }

    @Override
    public Object d() {
        // Each call returns a new holder set to Boolean.FALSE.
        return new f0.q.h0_2<>(Boolean.FALSE);
    }
}
