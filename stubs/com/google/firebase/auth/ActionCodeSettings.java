// Stand-in for Firebase Authentication's ActionCodeSettings (see FirebaseAuth.java): where the mailed
// sign-in link points.
package com.google.firebase.auth;

public class ActionCodeSettings {
    final String url;
    final String dynamicLinkDomain;
    final boolean handleCodeInApp;
    final String androidPackageName;

    private ActionCodeSettings(Builder b) {
        this.url = b.url;
        this.dynamicLinkDomain = b.dynamicLinkDomain;
        this.handleCodeInApp = b.handleCodeInApp;
        this.androidPackageName = b.androidPackageName;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String url;
        private String dynamicLinkDomain;
        private boolean handleCodeInApp;
        private String androidPackageName;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setDynamicLinkDomain(String domain) {
            this.dynamicLinkDomain = domain;
            return this;
        }

        public Builder setHandleCodeInApp(boolean status) {
            this.handleCodeInApp = status;
            return this;
        }

        /**
         * installIfNotAvailable and minimumVersion are ignored here, while Firebase keeps both in
         * the settings it sends with the link.
         */
        public Builder setAndroidPackageName(String packageName, boolean installIfNotAvailable, String minimumVersion) {
            this.androidPackageName = packageName;
            return this;
        }

        public ActionCodeSettings build() {
            if (url == null) {
                throw new IllegalArgumentException("Cannot build ActionCodeSettings with null URL.");
            }
            return new ActionCodeSettings(this);
        }
    }
}
