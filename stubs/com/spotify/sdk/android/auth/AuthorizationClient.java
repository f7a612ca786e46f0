// Stand-in for the Spotify Android auth SDK (com.spotify.sdk.android.auth, not served on Maven
// Central): opens the sign-in screen for a result.
package com.spotify.sdk.android.auth;

import android.app.Activity;
import android.content.Intent;

public final class AuthorizationClient {
    private AuthorizationClient() {
    }

    public static void openLoginActivity(Activity contextActivity, int requestCode, AuthorizationRequest request) {
        Intent intent = new Intent(contextActivity, LoginActivity.class);
        intent.putExtra(LoginActivity.REQUEST_KEY, request.toBundle());
        contextActivity.startActivityForResult(intent, requestCode);
    }
}
