// Stand-in for the Spotify Android auth SDK (com.spotify.sdk.android.auth, not served on Maven
// Central): what the app asks the sign-in for.
package com.spotify.sdk.android.auth;

import android.os.Bundle;

public final class AuthorizationRequest {
    final String clientId;
    final AuthorizationResponse.Type responseType;
    final String redirectUri;
    final String[] scopes;

    private AuthorizationRequest(Builder builder) {
        clientId = builder.clientId;
        responseType = builder.responseType;
        redirectUri = builder.redirectUri;
        scopes = builder.scopes;
    }

    Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("client_id", clientId);
        bundle.putString("response_type", responseType.name().toLowerCase());
        bundle.putString("redirect_uri", redirectUri);
        bundle.putString("scope", scopes == null ? "" : String.join(" ", scopes));
        return bundle;
    }

    public static final class Builder {
        private final String clientId;
        private final AuthorizationResponse.Type responseType;
        private final String redirectUri;
        private String[] scopes;

        /**
         * Null arguments are accepted here, unlike the Spotify SDK builder, which throws
         * IllegalArgumentException for a null client ID, type or redirect URI.
         */
        public Builder(String clientId, AuthorizationResponse.Type responseType, String redirectUri) {
            this.clientId = clientId;
            this.responseType = responseType;
            this.redirectUri = redirectUri;
        }

        public Builder setScopes(String[] scopes) {
            this.scopes = scopes;
            return this;
        }

        public AuthorizationRequest build() {
            return new AuthorizationRequest(this);
        }
    }
}
