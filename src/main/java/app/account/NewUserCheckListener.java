/*
 * Turns a completed Firebase lookup task into exactly one call on the AuthCallback, onSuccess or
 * onFailure, never both.
 */
package app.account;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.SignInMethodQueryResult;

/**
 * Receives the sign-in methods of the address being registered: an address with none is a new user
 * (onSuccess); an address that already has an account, or a failed lookup, gives onFailure.
 */
public final class NewUserCheckListener implements OnCompleteListener<SignInMethodQueryResult> {
    public final UserSession.AuthCallback callback;

    public NewUserCheckListener(UserSession.AuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(Task<SignInMethodQueryResult> task) {
        // A successful lookup for an existing account has no exception, so that onFailure call
        // gets a null message. A null result also ends in onFailure.
        if (task.isSuccessful() && task.getResult() != null && task.getResult().getSignInMethods().isEmpty()) {
            this.callback.onSuccess();
        } else {
            Exception exception = task.getException();
            this.callback.onFailure(exception != null ? exception.getMessage() : null);
        }
    }
}
