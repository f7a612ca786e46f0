// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served on Maven Central):
// an in-process sign-in service holding real state: the users, the sign-in links mailed to each address
// (one-time codes), the signed-in user and the ID tokens issued. Only the members the app calls.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Users, codes and the signed-in user live only in memory here, so they are gone with the process,
 * while Firebase keeps the signed-in user across restarts; every call here returns an already
 * finished Task rather than one that completes after a server round trip.
 */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /** users by uid */
    final Map<String, FirebaseUser> users = new HashMap<>();
    /** one-time sign-in codes still unused: code -> email address */
    private final Map<String, String> pendingCodes = new HashMap<>();
    /** every link sent, by address (the "mailbox") */
    private final Map<String, List<String>> mailbox = new HashMap<>();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * A new user is always made here, while Firebase hands back the current user when an anonymous
     * one is already signed in.
     */
    public synchronized Task<AuthResult> signInAnonymously() {
        FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString(), null);
        users.put(user.getUid(), user);
        currentUser = user;
        return Tasks.forResult(new AuthResult(user));
    }

    /**
     * No mail goes out here: the link is only stored for linksSentTo.
     */
    public synchronized Task<Void> sendSignInLinkToEmail(String email, ActionCodeSettings settings) {
        if (email == null || !email.contains("@")) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_EMAIL", "The email address is badly formatted."));
        }
        if (!settings.handleCodeInApp) {
            return Tasks.forException(new FirebaseAuthException("ERROR_ARGUMENT_ERROR", "handleCodeInApp must be true for email-link sign-in."));
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        pendingCodes.put(code, email);
        // the link as the app receives it once the dynamic link has resolved: the continue URL
        // carrying the one-time code
        String link = Uri.parse(settings.url).buildUpon()
                .appendQueryParameter("mode", "signIn")
                .appendQueryParameter("oobCode", code)
                .build().toString();
        List<String> box = mailbox.get(email);
        if (box == null) {
            box = new ArrayList<>();
            mailbox.put(email, box);
        }
        box.add(link);
        return Tasks.forResult(null);
    }

    /** The links mailed to an address, oldest first (what the user finds in the inbox). */
    public synchronized List<String> linksSentTo(String email) {
        List<String> box = mailbox.get(email);
        return box == null ? Collections.<String>emptyList() : new ArrayList<>(box);
    }

    public boolean isSignInWithEmailLink(String link) {
        if (link == null) {
            return false;
        }
        Uri uri = Uri.parse(link);
        return uri.isHierarchical() && "signIn".equals(uri.getQueryParameter("mode")) && uri.getQueryParameter("oobCode") != null;
    }

    public synchronized Task<AuthResult> signInWithEmailLink(String email, String link) {
        String code = isSignInWithEmailLink(link) ? Uri.parse(link).getQueryParameter("oobCode") : null;
        String owner = code == null ? null : pendingCodes.get(code);
        if (owner == null || !owner.equalsIgnoreCase(email)) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_ACTION_CODE",
                    "The action code is invalid. This can happen if the code is malformed, expired, or has already been used."));
        }
        pendingCodes.remove(code);
        FirebaseUser user = userWithEmail(email);
        if (user == null) {
            user = new FirebaseUser(UUID.randomUUID().toString(), email);
            users.put(user.getUid(), user);
        }
        currentUser = user;
        return Tasks.forResult(new AuthResult(user));
    }

    public synchronized Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
        final List<String> methods = new ArrayList<>();
        if (userWithEmail(email) != null) {
            methods.add("emailLink");
        }
        return Tasks.forResult((SignInMethodQueryResult) () -> methods);
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    private FirebaseUser userWithEmail(String email) {
        for (FirebaseUser u : users.values()) {
            if (u.getEmail() != null && u.getEmail().equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }
}
