// Stand-in for the Spotify Android auth SDK (com.spotify.sdk.android.auth, not served on Maven
// Central). The sign-in screen: it asks the accounts service's authorize endpoint (at
// SpotifySettings.accountsBaseUrl) for the request and returns what the redirect carries.
package com.spotify.sdk.android.auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.net.HttpURLConnection;
import java.net.URL;

import spotify.api.SpotifySettings;

public class LoginActivity extends Activity {
    static final String REQUEST_KEY = "request";
    static final String RESPONSE_KEY = "response";

    public static AuthorizationResponse getResponseFromIntent(Intent intent) {
        Bundle bundle = intent == null ? null : intent.getBundleExtra(RESPONSE_KEY);
        return bundle == null ? null : AuthorizationResponse.fromBundle(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle request = getIntent().getBundleExtra(REQUEST_KEY);
        Uri.Builder authorize = Uri.parse(SpotifySettings.getAccountsBaseUrl() + "authorize").buildUpon();
        for (String key : request.keySet()) {
            authorize.appendQueryParameter(key, request.getString(key));
        }
        String url = authorize.build().toString();
        // No page is shown: the request goes straight over HTTP on a plain thread, whereas the
        // SDK's LoginActivity lets the user sign in through the Spotify app or a web page.
        new Thread(() -> {
            AuthorizationResponse response = authorize(url);
            runOnUiThread(() -> {
                setResult(RESULT_OK, new Intent().putExtra(RESPONSE_KEY, response.toBundle()));
                finish();
            });
        }).start();
    }

    private static AuthorizationResponse authorize(String url) {
        AuthorizationResponse.Builder builder = new AuthorizationResponse.Builder().setType(AuthorizationResponse.Type.ERROR);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(false);
            String location = connection.getHeaderField("Location");
            connection.disconnect();
            if (location == null) {
                return builder.setError("Authorization failed: HTTP " + connection.getResponseCode()).build();
            }
            Uri redirect = Uri.parse(location);
            String code = redirect.getQueryParameter("code");
            String error = redirect.getQueryParameter("error");
            if (code != null) {
                return builder.setType(AuthorizationResponse.Type.CODE).setCode(code).build();
            }
            return builder.setError("access_denied".equals(error) ? "AUTHENTICATION_DENIED_BY_USER" : error).build();
        } catch (Exception e) {
            return builder.setError(String.valueOf(e.getMessage())).build();
        }
    }
}
