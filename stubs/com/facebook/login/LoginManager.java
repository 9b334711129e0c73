// Stand-in for the Facebook SDK's login manager (sign-in service, not run here): it starts the
// login screen for a result, which the activity hands to the registered CallbackManager.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {

    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final String EXTRA_PERMISSIONS = "com.facebook.permissions";
    public static final int REQUEST_CODE = 0xFB01;

    private static final LoginManager sInstance = new LoginManager();

    public static LoginManager getInstance() {
        return sInstance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.setLoginCallback(callback);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN)
                .putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        // Starts a plain intent with this action. The Facebook SDK instead opens its own login
        // activity or the Facebook app.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
