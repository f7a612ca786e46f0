// Stand-in for the Spotify Android auth SDK (com.spotify.sdk.android.auth, not served on Maven
// Central): the sign-in result, with only the members the app calls.
package com.spotify.sdk.android.auth;

import android.os.Bundle;

public final class AuthorizationResponse {
    /**
     * This stub has no UNKNOWN type, unlike the Spotify SDK's enum, so switches over these values
     * see one case fewer.
     */
    public enum Type { CODE, TOKEN, ERROR, EMPTY }

    private final Type type;
    private final String code;
    private final String error;

    private AuthorizationResponse(Type type, String code, String error) {
        this.type = type;
        this.code = code;
        this.error = error;
    }

    public Type getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("type", type.name());
        bundle.putString("code", code);
        bundle.putString("error", error);
        return bundle;
    }

    static AuthorizationResponse fromBundle(Bundle bundle) {
        return new AuthorizationResponse(Type.valueOf(bundle.getString("type")), bundle.getString("code"), bundle.getString("error"));
    }

    public static final class Builder {
        private Type type = Type.EMPTY;
        private String code;
        private String error;

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setCode(String code) {
            this.code = code;
            return this;
        }

        public Builder setError(String error) {
            this.error = error;
            return this;
        }

        public AuthorizationResponse build() {
            return new AuthorizationResponse(type, code, error);
        }
    }
}
