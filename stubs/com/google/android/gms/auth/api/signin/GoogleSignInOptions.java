// Stand-in for Google Sign-In's options (sign-in service, not served here).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null);

    private final String mServerClientId;

    private GoogleSignInOptions(String serverClientId) {
        mServerClientId = serverClientId;
    }

    public String getServerClientId() {
        return mServerClientId;
    }

    public static final class Builder {

        private String mServerClientId;

        public Builder(GoogleSignInOptions options) {
            mServerClientId = options.mServerClientId;
        }

        public Builder requestIdToken(String serverClientId) {
            // Unlike Google's builder, this keeps only the id, not the request for an ID token.
            mServerClientId = serverClientId;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(mServerClientId);
        }
    }
}
