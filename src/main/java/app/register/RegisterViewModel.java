package app.register;

import android.content.SharedPreferences;
import android.util.Patterns;

import androidx.lifecycle.LiveData;

import app.network.touch.ConnectivityLiveData;
import app.common.popup.AppUtils;

import com.drareria.consumer.IrisApplication;
import com.drareria.consumer.R;
import com.drareria.consumer.model.ErrorData;

import f0.q.h0_2;
import f0.q.s0;

import j.z.c.j_2;

/**
 * Holds the registration form state and result, plus lazily built flags, error state and the
 * submit-enabled source.
 */
public final class RegisterViewModel extends s0 {
    public final String TAG = "RegisterViewModel";
    public final h0_2<RegisterFormState> formState = new h0_2<>();
    public final LiveData<RegisterFormState> formStateLiveData = formState;
    public final h0_2<RegisterResult> registerResult = new h0_2<>();
    public final LiveData<RegisterResult> registerResultLiveData = registerResult;
    public final j.g repository$delegate = AppUtils.lazy(RepositoryFactory.INSTANCE);
    public final j.g errorState$delegate = AppUtils.lazy(ErrorStateFactory.INSTANCE);
    public final j.g promoFlag$delegate = AppUtils.lazy(FlagFactory.zeroFlag);
    public final j.g emailValidFlag$delegate = AppUtils.lazy(FlagFactory.emailFlagFactory);
    public final j.g promoValidFlag$delegate = AppUtils.lazy(FlagFactory.promoFlagFactory);
    public final j.g initializer$delegate = AppUtils.lazy(new InitializerFactory(this));

    // Stores the VIP preference when verified and publishes the matching form state.
    public static final void handleAccessCode(RegisterViewModel viewModel, boolean verified, h0_2<Boolean> verifiedFlag) {
        if (verified) {
            // Mode 0 is Context.MODE_PRIVATE. The VIP preference is written only for a verified
            // code and is never cleared here.
            SharedPreferences sharedPreferences = IrisApplication.getApplicationContext().getSharedPreferences("IRIS_PREFERENCES", 0);
            sharedPreferences.edit().putBoolean("PREF_IS_VIP", true).apply();
            // Mask 1 forces usernameError to null and keeps isDataValid true. In the rejected
            // branch the same mask keeps the promo error.
            viewModel.formState.k(new RegisterFormState(null, null, true, 1));
        } else {
            viewModel.formState.k(new RegisterFormState(null, Integer.valueOf(R.string.invalid_promo_code), false, 1));
        }
        // The flag is set last, after the form state above has been published.
        verifiedFlag.k(verified);
    }

    public final void validateInput(String str, String str2) {
        j_2.e(str, "username");
        j_2.e(str2, "promoCode");
        // An empty string does not match, so an empty username always lands in the error branch.
        if (!Patterns.EMAIL_ADDRESS.matcher(str).matches()) {
            // Mask 6 clears promoCodeError and forces isDataValid false, keeping only the username
            // error.
            this.formState.k(new RegisterFormState(Integer.valueOf(R.string.invalid_email_id), null, false, 6));
        } else {
            // Mask 3 clears both errors and keeps isDataValid true.
            this.formState.k(new RegisterFormState(null, null, true, 3));
        }
    }

    public final ConnectivityLiveData getRepository() {
        return (ConnectivityLiveData) this.repository$delegate.getValue();
    }

    public final h0_2<ErrorData> getErrorState() {
        return (h0_2) this.errorState$delegate.getValue();
    }

    public final h0_2<Boolean> getPromoValidFlag() {
        return (h0_2) this.promoValidFlag$delegate.getValue();
    }

    public final h0_2<Boolean> getEmailValidFlag() {
        return (h0_2) this.emailValidFlag$delegate.getValue();
    }
}
