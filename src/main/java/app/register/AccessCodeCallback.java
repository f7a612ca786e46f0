/*
 * Chains a promo-code check onto a UserSession authentication. When authentication succeeds, the
 * code sends the stored promo code to the access-code endpoint for the session user. It then
 * passes the server's verdict to RegisterViewModel.handleAccessCode, which updates the form state
 * and the given flag. A failure at either stage publishes an ErrorData on the view model's error
 * state, built from the current connectivity value.
 */
package app.register;

import com.drareria.consumer.data.model.spotify.AccessCodeResponse;

import app.account.UserSession;
import app.common.popup.AppUtils;
import app.iris.api.IrisApiService;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;

public final class AccessCodeCallback implements UserSession.AuthCallback {
    public final RegisterViewModel viewModel;
    public final String promoCode;
    public final MutableLiveData<Boolean> verifiedFlag;

    public AccessCodeCallback(RegisterViewModel registerViewModel, String promoCode, MutableLiveData<Boolean> verifiedFlag) {
        this.viewModel = registerViewModel;
        this.promoCode = promoCode;
        this.verifiedFlag = verifiedFlag;
    }

    @Override
    public void onFailure(String str) {
        String tag = this.viewModel.TAG;
        // Builds the error data from the connectivity repository's current Boolean, with no
        // throwable, because the auth failure reports only a string.
        this.viewModel.getErrorState().setValue(AppUtils.buildErrorData(this.viewModel.getRepository().getValue().booleanValue(), null));
        this.verifiedFlag.setValue(Boolean.TRUE);
    }

    @Override
    public void onSuccess() {
        String tag = this.viewModel.TAG;
        String userId = UserSession.userId;
        // The service is built from the session user id. Without one, only the error state is set
        // and the flag keeps its value.
        if (userId != null) {
            // enqueue runs the call asynchronously. Retrofit on Android delivers these callbacks
            // on the main thread, where LiveData.setValue may be called.
            IrisApiService.Factory.createService(userId).verifyAccessCode(this.promoCode).enqueue(new retrofit2.Callback<AccessCodeResponse>() {
                @Override
                public void onFailure(retrofit2.Call<AccessCodeResponse> call, Throwable th) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(th, "t");
                    String failureTag = AccessCodeCallback.this.viewModel.TAG;
                    // A transport failure passes the throwable into the error data and sets the
                    // flag to false.
                    AccessCodeCallback.this.viewModel.getErrorState().setValue(AppUtils.buildErrorData(AccessCodeCallback.this.viewModel.getRepository().getValue().booleanValue(), th));
                    AccessCodeCallback.this.verifiedFlag.setValue(Boolean.FALSE);
                }

                @Override
                public void onResponse(retrofit2.Call<AccessCodeResponse> call, Response<AccessCodeResponse> response) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    String responseTag = AccessCodeCallback.this.viewModel.TAG;
                    // A 2xx response with a body forwards its verification result. A 2xx response
                    // with no body changes nothing, and any other status counts as not verified.
                    if (response.isSuccessful()) {
                        AccessCodeResponse accessCodeResponse = response.body();
                        if (accessCodeResponse != null) {
                            RegisterViewModel.handleAccessCode(AccessCodeCallback.this.viewModel, accessCodeResponse.getVerification(), AccessCodeCallback.this.verifiedFlag);
                        }
                    } else {
                        RegisterViewModel.handleAccessCode(AccessCodeCallback.this.viewModel, false, AccessCodeCallback.this.verifiedFlag);
                    }
                }
            });
        } else {
            String missingUserTag = this.viewModel.TAG;
            this.viewModel.getErrorState().setValue(AppUtils.buildErrorData(this.viewModel.getRepository().getValue().booleanValue(), null));
        }
    }
}
