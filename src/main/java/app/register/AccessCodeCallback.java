package app.register;

import com.drareria.consumer.data.model.spotify.AccessCodeResponse;

import app.account.UserSession;
import app.common.popup.AppUtils;
import app.iris.api.IrisApiService;

import f0.q.h0_2;

import j.z.c.j_2;

import l0.a0;

/**
 * After sign-in, verifies the promo code and reports the outcome through verifiedFlag and the
 * error state.
 */
public final class AccessCodeCallback implements UserSession.AuthCallback {
    public final RegisterViewModel viewModel;
    public final String promoCode;
    public final h0_2<Boolean> verifiedFlag;

    public AccessCodeCallback(RegisterViewModel registerViewModel, String str, h0_2<Boolean> h0_2) {
        this.viewModel = registerViewModel;
        this.promoCode = str;
        this.verifiedFlag = h0_2;
    }

    @Override
    public void onFailure(String str) {
        String tag = this.viewModel.TAG;
        this.viewModel.getErrorState().k(AppUtils.buildErrorData(this.viewModel.getRepository().d().booleanValue(), null));
        this.verifiedFlag.k(Boolean.TRUE);
    }

    @Override
    public void onSuccess() {
        String tag = this.viewModel.TAG;
        String userId = UserSession.userId;
        // Without a user id, only the error state is updated and verifiedFlag is not touched.
        if (userId != null) {
            IrisApiService.FACTORY.forUser(userId).verifyAccessCode(this.promoCode).V(new l0.f<AccessCodeResponse>() {
                @Override
                public void b(l0.d<AccessCodeResponse> call, Throwable th) {
                    j_2.e(call, "call");
                    j_2.e(th, "t");
                    String failureTag = AccessCodeCallback.this.viewModel.TAG;
                    AccessCodeCallback.this.viewModel.getErrorState().k(AppUtils.buildErrorData(AccessCodeCallback.this.viewModel.getRepository().d().booleanValue(), th));
                    AccessCodeCallback.this.verifiedFlag.k(Boolean.FALSE);
                }

                @Override
                public void a(l0.d<AccessCodeResponse> call, a0<AccessCodeResponse> response) {
                    j_2.e(call, "call");
                    j_2.e(response, "response");
                    String responseTag = AccessCodeCallback.this.viewModel.TAG;
                    // A successful response with an empty body calls nothing, so the flag and form
                    // state stay as they were.
                    if (response.a()) {
                        AccessCodeResponse accessCodeResponse = response.b;
                        if (accessCodeResponse != null) {
                            RegisterViewModel.handleAccessCode(AccessCodeCallback.this.viewModel, accessCodeResponse.getVerification(), AccessCodeCallback.this.verifiedFlag);
                        }
                    } else {
                        // A non-successful response is treated as a rejected code.
                        RegisterViewModel.handleAccessCode(AccessCodeCallback.this.viewModel, false, AccessCodeCallback.this.verifiedFlag);
                    }
                }
            });
        } else {
            String missingUserTag = this.viewModel.TAG;
            this.viewModel.getErrorState().k(AppUtils.buildErrorData(this.viewModel.getRepository().d().booleanValue(), null));
        }
    }
}
