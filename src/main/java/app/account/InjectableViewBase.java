package app.account;

import app.headphone.model.ReceiverInjector;

/**
 * This includes ApplicationInjector, which BaseApplication.onCreate casts its component to.
 */
public abstract class InjectableViewBase
        implements
            ReceiverInjector,
            ApplicationInjector,
            g0.a.a.c.c.b_2.b_3,
            g0.a.b.a {
}
