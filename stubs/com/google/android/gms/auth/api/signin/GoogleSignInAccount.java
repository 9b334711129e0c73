// Stand-in for Google Sign-In's account (sign-in service, not served here).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String mId;
    private final String mIdToken;

    public GoogleSignInAccount(String id, String idToken) {
        mId = id;
        mIdToken = idToken;
    }

    public String getId() {
        return mId;
    }

    public String getIdToken() {
        return mIdToken;
    }

    /** Accounts of this stand-in do not expire. */
    public boolean isExpired() {
        return false;
    }
}
