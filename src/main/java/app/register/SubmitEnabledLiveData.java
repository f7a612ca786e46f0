package app.register;

import f0.q.f0_2;
import f0.q.i0_2;

import j.z.c.j_2;

/**
 * Submit-button state built from the form state and the email and promo flags.
 */
public final class SubmitEnabledLiveData extends f0_2<Boolean> {
    public final InitializerFactory initializer;

    public SubmitEnabledLiveData(final InitializerFactory initializerFactory) {
        super();
        this.initializer = initializerFactory;
        // Starts disabled until updateEnabled has a form state to evaluate.
        k(Boolean.FALSE);
        // Every source here routes to updateEnabled, so a change in any of the three re-evaluates
        // the button.
        l(initializerFactory.viewModel.formStateLiveData, new i0_2() {
            @Override
            public void a(Object o) {
                RegisterFormState registerFormState = (RegisterFormState) o;
                SubmitEnabledLiveData.updateEnabled(SubmitEnabledLiveData.this);
            }
        });
        l(initializerFactory.viewModel.getEmailValidFlag(), new SourceObserver<>(0, this));
        l(initializerFactory.viewModel.getPromoValidFlag(), new SourceObserver<>(1, this));
    }

    // Enabled only while the form is valid, the email flag is set and the promo flag is not.
    public static final void updateEnabled(SubmitEnabledLiveData submitEnabledLiveData) {
        boolean z;
        RegisterFormState state = submitEnabledLiveData.initializer.viewModel.formStateLiveData.d();
        // With no form state yet, the current value is left as it is.
        if (state != null) {
            if (!state.isDataValid) {
                z = false;
            } else {
                // Both flags are seeded with FALSE by FlagFactory.
                Boolean emailValid = submitEnabledLiveData.initializer.viewModel.getEmailValidFlag().d();
                j_2.c(emailValid);
                if (emailValid.booleanValue()) {
                    Boolean promoValid = submitEnabledLiveData.initializer.viewModel.getPromoValidFlag().d();
                    j_2.c(promoValid);
                    if (!promoValid.booleanValue()) {
                        z = true;
                    } else {
                        z = false;
                    }
                } else {
                    z = false;
                }
            }
            submitEnabledLiveData.k(Boolean.valueOf(z));
        }
    }
}
