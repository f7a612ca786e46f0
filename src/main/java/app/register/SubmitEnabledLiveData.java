/*
 * Computes whether registration may be submitted by merging three sources: the form state, the
 * email flag and the promo flag. A change in any of them triggers updateEnabled, which
 * recalculates from the current values of all three.
 */
package app.register;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class SubmitEnabledLiveData extends MediatorLiveData<Boolean> {
    public final InitializerFactory initializer;

    public SubmitEnabledLiveData(final InitializerFactory initializerFactory) {
        super();
        this.initializer = initializerFactory;
        // Starts false, so the result is off until a form state arrives.
        setValue(Boolean.FALSE);
        addSource(initializerFactory.viewModel.formStateLiveData, new Observer<RegisterFormState>() {
            @Override
            public void onChanged(RegisterFormState o) {
                RegisterFormState registerFormState = (RegisterFormState) o;
                SubmitEnabledLiveData.updateEnabled(SubmitEnabledLiveData.this);
            }
        });
        // MediatorLiveData observes these sources only while the mediator itself has active
        // observers.
        addSource(initializerFactory.viewModel.getEmailValidFlag(), new SourceObserver<>(0, this));
        addSource(initializerFactory.viewModel.getPromoValidFlag(), new SourceObserver<>(1, this));
    }

    // Enabled only while the form is valid, the email flag is set and the promo flag is not.
    public static final void updateEnabled(SubmitEnabledLiveData submitEnabledLiveData) {
        boolean z;
        // With no form state yet, the value is left unchanged.
        RegisterFormState state = submitEnabledLiveData.initializer.viewModel.formStateLiveData.getValue();
        if (state != null) {
            if (!state.isDataValid) {
                z = false;
            } else {
                Boolean emailValid = submitEnabledLiveData.initializer.viewModel.getEmailValidFlag().getValue();
                // The flags start at false from FlagFactory, so these values are non-null. For
                // example, a valid form with the email flag true and the promo flag false gives
                // true; turning the promo flag true gives false.
                Intrinsics.checkNotNull(emailValid);
                if (emailValid.booleanValue()) {
                    Boolean promoValid = submitEnabledLiveData.initializer.viewModel.getPromoValidFlag().getValue();
                    Intrinsics.checkNotNull(promoValid);
                    if (!promoValid.booleanValue()) {
                        z = true;
                    } else {
                        z = false;
                    }
                } else {
                    z = false;
                }
            }
            submitEnabledLiveData.setValue(Boolean.valueOf(z));
        }
    }
}
