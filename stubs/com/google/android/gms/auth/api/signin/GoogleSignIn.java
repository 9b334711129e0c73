// Stand-in for Google Sign-In (sign-in service, not served here). The sign-in screen's result
// carries the account under EXTRA_ID and EXTRA_ID_TOKEN, or a failure under EXTRA_STATUS_CODE.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignIn {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";
    public static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_ID_TOKEN = "idToken";
    public static final String EXTRA_STATUS_CODE = "statusCode";

    private static GoogleSignInAccount sLastAccount;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /** The account of the last successful sign-in, or null. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        // Kept only in this static field for the process, unlike Google Sign-In, which remembers
        // the account across app restarts.
        return sLastAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_ID_TOKEN) == null) {
            int statusCode = data == null ? CommonStatusCodes.CANCELED
                    : data.getIntExtra(EXTRA_STATUS_CODE, CommonStatusCodes.INTERNAL_ERROR);
            return Tasks.forException(new ApiException(new Status(statusCode)));
        }
        sLastAccount = new GoogleSignInAccount(data.getStringExtra(EXTRA_ID), data.getStringExtra(EXTRA_ID_TOKEN));
        return Tasks.forResult(sLastAccount);
    }
}
