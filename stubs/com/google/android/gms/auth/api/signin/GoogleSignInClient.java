// Stand-in for Google Sign-In's client (sign-in service, not served here).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {

    private final GoogleSignInOptions mOptions;

    GoogleSignInClient(GoogleSignInOptions options) {
        mOptions = options;
    }

    /** The intent of the sign-in screen, which answers with GoogleSignIn's extras. */
    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN)
                .putExtra(GoogleSignIn.EXTRA_SERVER_CLIENT_ID, mOptions.getServerClientId());
    }
}
