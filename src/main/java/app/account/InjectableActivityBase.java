package app.account;

/**
 * This type only declares interfaces; a concrete subclass must implement all of them.
 */
public abstract class InjectableActivityBase
        implements
        g0.a.a.c.b.a,
        MainActivityConsumer,
        g0.a.a.c.c.e_2.a,
        g0.a.b.a {
}
