// Stand-in for the Facebook SDK's callback manager (sign-in service, not run here): it turns the
// login screen's result into a call of the registered callback.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class CallbackManager {

    public static class Factory {
        /**
         * Here CallbackManager is a class created directly. In the Facebook SDK it is an
         * interface, and create returns its implementation.
         */
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private FacebookCallback<LoginResult> mCallback;

    public void setLoginCallback(FacebookCallback<LoginResult> callback) {
        mCallback = callback;
    }

    /** OK with a token makes it current and succeeds; cancelled cancels; anything else fails. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.REQUEST_CODE || mCallback == null) {
            return false;
        }
        String token = data == null ? null : data.getStringExtra(AccessToken.EXTRA_TOKEN);
        if (resultCode == Activity.RESULT_CANCELED) {
            mCallback.onCancel();
        } else if (resultCode == Activity.RESULT_OK && token != null) {
            AccessToken accessToken = new AccessToken(token, data.getStringExtra(AccessToken.EXTRA_USER_ID));
            AccessToken.setCurrentAccessToken(accessToken);
            mCallback.onSuccess(new LoginResult(accessToken));
        } else {
            mCallback.onError(new FacebookException("login failed, result " + resultCode));
        }
        return true;
    }
}
