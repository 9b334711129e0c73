/*
 * Runs Google and Facebook sign-in for the host activity and hands the resulting token to a
 * LoginCallBack. Each login method first reuses a cached, unexpired token and answers at once;
 * otherwise it starts the provider's sign-in screen for a result. The host forwards activity
 * results to onActivityResult, which passes each one to the Google handler (matched by request
 * code) and to the Facebook callback manager. Whichever of them succeeds calls mLoginCallBack with
 * the token. initialize has to run first, and only success ever reaches the callback.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.yunbu.monsterdefense.free.R;

import java.util.Arrays;

/**
 * Google and Facebook sign-in share one pending callback, so the most recent login call receives
 * the token.
 */
public class ThirdPartyLogin {

    /**
     * Has a single success method. The Google path passes the ID token and the Facebook path
     * passes the access token string.
     */
    public interface LoginCallBack {
        void onSuccess(String token);
    }

    /**
     * Lets onGoogleActivityResult pick its result out of everything forwarded by onActivityResult.
     */
    private static final int RC_GOOGLE_SIGN_IN = 65518;
    /**
     * Created lazily on the first Google login, because building it needs mActivity and a string
     * resource.
     */
    private GoogleSignInClient mGoogleSignInClient = null;

    private static final String TAG = "MonsterDefense";

    private Activity mActivity = null;

    /**
     * Created on the first Facebook login that has to show the sign-in screen. While it is null,
     * onActivityResult skips the Facebook handler.
     */
    private CallbackManager mFacebookCallbackManager = null;

    /**
     * Never reset after delivery. It stays set until the next login call replaces it.
     */
    private LoginCallBack mLoginCallBack = null;

    /**
     * Must be called before either login method, both of which dereference mActivity.
     */
    public void initialize(Activity activity){
        mActivity = activity;
    }

    public void loginWithGoogle(final LoginCallBack callback) {

        Log.d(TAG, "loginWithGoogle");

        // Built once with an ID token request. Later calls reuse this client.
        if (mGoogleSignInClient == null) {

            // requestIdToken is what makes account.getIdToken() non-null later. Google Sign-In
            // expects a server client id in the googel_login_client_id resource.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(mActivity.getString(R.string.googel_login_client_id))
                    .build();

            mGoogleSignInClient = GoogleSignIn.getClient(mActivity, gso);
        }

        // Stored before the cached-account check so the activity result path can reach it.
        mLoginCallBack = callback;

        // Gives the account from a previous sign-in on this device, or null if there is none.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(mActivity);
        // A cached, unexpired account with a token calls back synchronously and skips the sign-in
        // screen.
        if (account != null && !account.isExpired() && account.getIdToken() != null) {
            Log.d(TAG, "google already signed in");
            mLoginCallBack.onSuccess(account.getIdToken());
        } else {
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            // The result comes back through the host activity's onActivityResult with
            // RC_GOOGLE_SIGN_IN as the request code.
            mActivity.startActivityForResult(signInIntent, RC_GOOGLE_SIGN_IN);
        }
    }

    public void loginWithFacebook(final LoginCallBack callback) {

        Log.d(TAG, "loginWithFacebook");

        mLoginCallBack = callback;

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // After one successful login the token stays current, so a second call answers at once
        // without a login screen, as SignInTest checks.
        if(accessToken != null && !accessToken.isExpired() && accessToken.getToken() != null) {
            Log.d(TAG, "facebook already signed in");
            mLoginCallBack.onSuccess(accessToken.getToken());
            return;
        }

        // Registered only once. The listener reads mLoginCallBack when the result arrives, so the
        // newest callback gets the token.
        if (mFacebookCallbackManager == null) {
            mFacebookCallbackManager = CallbackManager.Factory.create();

            LoginManager.getInstance().registerCallback(mFacebookCallbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    // The token string goes to the game. The user id is only logged.
                    String token = loginResult.getAccessToken().getToken();
                    Log.d(TAG, "facebook login success");
                    Log.d(TAG, "facebook userid:" + loginResult.getAccessToken().getUserId());

                    mLoginCallBack.onSuccess(token);
                }

                @Override
                public void onCancel() {
                    // Cancel and error never invoke the callback, so the caller is not notified of
                    // them.
                    Log.d(TAG, "facebook login cancel");
                }

                @Override
                public void onError(FacebookException exception) {
                    Log.d(TAG, "facebook login error", exception);
                }
            });
        }

        // Asks only for public_profile. The result travels through the host activity into
        // mFacebookCallbackManager.
        LoginManager.getInstance().logInWithReadPermissions(
                mActivity,
                Arrays.asList("public_profile")
        );
    }

    /**
     * The host activity must forward every result here. Each result goes to both the Google
     * handler and the Facebook handler.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every request code. onGoogleActivityResult ignores anything other than
        // RC_GOOGLE_SIGN_IN, and Facebook then gets the same result.
        onGoogleActivityResult(requestCode, resultCode, data);
        if (mFacebookCallbackManager != null) {
            mFacebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void onGoogleActivityResult(int requestCode, int resultCode, Intent data) {
        // A switch with a single case and no default: any other code has no effect.
        switch (requestCode) {
            case RC_GOOGLE_SIGN_IN:
                // Builds a completed task from the result intent. A cancelled or failed sign-in
                // surfaces as an ApiException from getResult.
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                try {
                    Log.d(TAG, "google login success");
                    // Throws ApiException when sign-in failed. Its status code is then shown in a
                    // toast.
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    Log.d(TAG, "google userid:" + account.getId());
                    // Covers a result arriving before any login call has set a callback.
                    if (mLoginCallBack != null) {
                        mLoginCallBack.onSuccess(account.getIdToken());
                    }
                } catch (ApiException e) {
                    Log.w(TAG, "google login :error", e);
                    // On failure only a toast appears, e.g. "Google Error 12501" in SignInTest.
                    // The game is not called.
                    Toast.makeText(mActivity,
                            "Google Error " + e.getStatusCode(),
                            Toast.LENGTH_LONG).show();
                }
        }
    }
}
