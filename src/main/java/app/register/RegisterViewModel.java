/*
 * Holds the registration screen's state: form validation, the registration result, an error state,
 * connectivity and three Boolean flags. Input validation and the promo-code check write
 * RegisterFormState values into formState, and the auth callbacks write RegisterResult values into
 * registerResult. The submit-enabled mediator combines the form state with the email and promo
 * flags. Each helper LiveData sits behind a lazy holder that the getters unwrap, creating it
 * through its factory on the first call.
 */
package app.register;

import android.content.SharedPreferences;
import android.util.Patterns;

import androidx.lifecycle.LiveData;

import app.network.touch.ConnectivityLiveData;
import app.common.popup.AppUtils;

import com.drareria.consumer.IrisApplication;
import com.drareria.consumer.R;
import com.drareria.consumer.model.ErrorData;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterViewModel extends ViewModel {
    public final String TAG = "RegisterViewModel";
    public final MutableLiveData<RegisterFormState> formState = new MutableLiveData<>();
    /**
     * Read-only alias of formState for observers; both names refer to the same object, so values
     * set on formState appear here.
     */
    public final LiveData<RegisterFormState> formStateLiveData = formState;
    public final MutableLiveData<RegisterResult> registerResult = new MutableLiveData<>();
    public final LiveData<RegisterResult> registerResultLiveData = registerResult;
    public final kotlin.Lazy repository$delegate = AppUtils.lazy(RepositoryFactory.INSTANCE);
    public final kotlin.Lazy errorState$delegate = AppUtils.lazy(ErrorStateFactory.INSTANCE);
    public final kotlin.Lazy promoFlag$delegate = AppUtils.lazy(FlagFactory.zeroFlag);
    public final kotlin.Lazy emailValidFlag$delegate = AppUtils.lazy(FlagFactory.emailFlagFactory);
    public final kotlin.Lazy promoValidFlag$delegate = AppUtils.lazy(FlagFactory.promoFlagFactory);
    public final kotlin.Lazy initializer$delegate = AppUtils.lazy(new InitializerFactory(this));

    // Stores the VIP preference when verified and publishes the matching form state.
    public static final void handleAccessCode(RegisterViewModel viewModel, boolean verified, MutableLiveData<Boolean> verifiedFlag) {
        if (verified) {
            // Mode 0 is Context.MODE_PRIVATE. apply updates the in-memory preferences at once and
            // writes them to disk in the background.
            SharedPreferences sharedPreferences = IrisApplication.Companion.getApplicationContext().getSharedPreferences("IRIS_PREFERENCES", 0);
            sharedPreferences.edit().putBoolean("PREF_IS_VIP", true).apply();
            // Mask 1 nulls only the username error, so a verified code yields a valid form with no
            // errors.
            viewModel.formState.setValue(new RegisterFormState(null, null, true, 1));
        } else {
            viewModel.formState.setValue(new RegisterFormState(null, Integer.valueOf(R.string.invalid_promo_code), false, 1));
        }
        // The flag is set last, so observers of verifiedFlag already see the new form state.
        verifiedFlag.setValue(verified);
    }

    public final void validateInput(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "username");
        Intrinsics.checkNotNullParameter(str2, "promoCode");
        if (!Patterns.EMAIL_ADDRESS.matcher(str).matches()) {
            this.formState.setValue(new RegisterFormState(Integer.valueOf(R.string.invalid_email_id), null, false, 6));
        } else {
            // Mask 3 clears both errors and keeps isDataValid true.
            this.formState.setValue(new RegisterFormState(null, null, true, 3));
        }
    }

    public final ConnectivityLiveData getRepository() {
        return (ConnectivityLiveData) this.repository$delegate.getValue();
    }

    public final MutableLiveData<ErrorData> getErrorState() {
        return (MutableLiveData) this.errorState$delegate.getValue();
    }

    public final MutableLiveData<Boolean> getPromoValidFlag() {
        return (MutableLiveData) this.promoValidFlag$delegate.getValue();
    }

    public final MutableLiveData<Boolean> getEmailValidFlag() {
        return (MutableLiveData) this.emailValidFlag$delegate.getValue();
    }

    /** The submit-enabled source, built on first use (Kotlin reads it as `initializer.value`). */
    @SuppressWarnings("unchecked")
    public final kotlin.Lazy<SubmitEnabledLiveData> getInitializer() {
        return (kotlin.Lazy<SubmitEnabledLiveData>) this.initializer$delegate;
    }
}
