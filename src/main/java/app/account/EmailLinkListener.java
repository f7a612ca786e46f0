/*
 * When the Firebase sign-in-method lookup for an address completes, the result goes to one of two
 * places. A failure goes straight to the callback's onFailure. A success starts UserSession's
 * signInWithEmailLink with the stored address and link, which reports through the same callback.
 */
package app.account;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.SignInMethodQueryResult;

/**
 * Finishes an email-link sign-in started while an anonymous user is signed in, once the address's
 * sign-in methods are known: the link signs in to the address's account, which the sign-in creates
 * for a new address. A failed lookup reports a failure to the callback.
 */
public final class EmailLinkListener<TResult> implements OnCompleteListener<SignInMethodQueryResult> {
    public final FirebaseUser anonymousUser;
    public final String emailId;
    public final String emailLink;
    public final UserSession.AuthCallback callback;

    public EmailLinkListener(FirebaseUser firebaseUser, String emailId, String emailLink, UserSession.AuthCallback callback) {
        this.anonymousUser = firebaseUser;
        this.emailId = emailId;
        this.emailLink = emailLink;
        this.callback = callback;
    }

    @Override
    public void onComplete(Task<SignInMethodQueryResult> task) {
        // A failed task may carry no exception; onFailure then gets a null message.
        if (!task.isSuccessful()) {
            Exception exception = task.getException();
            this.callback.onFailure(exception != null ? exception.getMessage() : null);
            return;
        }
        // The returned method list is not inspected, so any successful lookup proceeds to the link
        // sign-in.
        UserSession.Companion.signInWithEmailLink(this.emailId, this.emailLink, this.callback);
    }
}
