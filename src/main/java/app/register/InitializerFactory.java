package app.register;

import j.z.c.k;

/**
 * Builds the SubmitEnabledLiveData bound to this view model.
 */
public final class InitializerFactory extends k implements j.z.b.a {
    public final RegisterViewModel viewModel;

    public InitializerFactory(RegisterViewModel registerViewModel) {
        super(0);
        this.viewModel = registerViewModel;
    }

    @Override
    public Object d() {
        return new SubmitEnabledLiveData(this);
    }
}
