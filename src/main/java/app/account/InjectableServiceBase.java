package app.account;

/**
 * This type only declares interfaces; a concrete subclass must implement all of them.
 */
public abstract class InjectableServiceBase
        implements
        g0.a.a.b.a,
        g0.a.a.c.c.a.a_2,
        g0.a.a.c.c.b_2.d,
        g0.a.b.a {
}
