/*
 * Turns the outcome of a UserSession authentication into a RegisterResult on the view model's
 * result LiveData. A failure posts the sign-in error message id; a success posts a user view built
 * from the session's current user.
 */
package app.register;

import com.drareria.consumer.R;
import com.drareria.consumer.model.profile.UserDb;

import app.account.UserSession;

public final class RegisterCallback implements UserSession.AuthCallback {
    public final RegisterViewModel viewModel;
    public final String email;

    @Override
    public void onFailure(String str) {
        RegisterViewModel registerViewModel = this.viewModel;
        String tag = registerViewModel.TAG;
        registerViewModel.registerResult.setValue(new RegisterResult(null, Integer.valueOf(R.string.sign_in_error_main_message), 1));
    }

    @Override
    public void onSuccess() {
        // If the session has no current user, nothing is posted and observers keep the previous
        // result.
        UserDb currentUser = UserSession.currentUser;
        if (currentUser != null) {
            this.viewModel.registerResult.setValue(new RegisterResult(new RegisteredUserView(currentUser.getDisplayName(), currentUser.getEmailId(), currentUser.getToken()), null, 2));
        }
    }

    public RegisterCallback(RegisterViewModel registerViewModel, String str) {
        this.viewModel = registerViewModel;
        this.email = str;
    }
}
