/*
 * Drives Facebook sign-in, Google sign-in and the GDPR consent form through the activity, as a
 * user would. Each login test answers the started sign-in screen with receiveResult, first as a
 * cancel or error and then as a success. It then calls login again to check that the cached token
 * answers without a new screen.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.cytenia.adapter.admob.gdpr.AdMobGdpr;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class SignInTest extends GameTest {

    @Test
    public void facebookLoginBringsTheTokenToTheGame() throws Exception {
        ShadowActivity screen = shadowOf(activity);
        // Travels through JniHelper and AppActivity to ThirdPartyLogin, which starts the login
        // screen for a result.
        JniHelper.loginWithFacebook();
        IntentForResult login = screen.getNextStartedActivityForResult();
        assertEquals(LoginManager.ACTION_LOGIN, login.intent.getAction());
        // A cancel reaches only the Facebook callback's onCancel, which logs. Nothing is sent to
        // the game.
        screen.receiveResult(login.intent, Activity.RESULT_CANCELED, null);

        JniHelper.loginWithFacebook();
        login = screen.getNextStartedActivityForResult();
        screen.receiveResult(login.intent, Activity.RESULT_OK, new Intent()
                .putExtra(AccessToken.EXTRA_TOKEN, "fb-token").putExtra(AccessToken.EXTRA_USER_ID, "fb-user"));
        // The cancelled login brought nothing before this.
        assertEquals("onLoginFacebook fb-token", nextReached());

        JniHelper.loginWithFacebook();
        // The token made current by the successful login is reused, so no screen starts and the
        // answer comes at once.
        assertNull(screen.getNextStartedActivityForResult());
        assertEquals("onLoginFacebook fb-token", nextReached());
    }

    @Test
    public void googleLoginBringsTheIdTokenToTheGame() throws Exception {
        ShadowActivity screen = shadowOf(activity);
        JniHelper.loginWithGoogle();
        IntentForResult signIn = screen.getNextStartedActivityForResult();
        // ThirdPartyLogin starts the Google sign-in with RC_GOOGLE_SIGN_IN, which is 65518.
        assertEquals(65518, signIn.requestCode);
        // A result carrying status code 12501 makes the sign-in fail, and its code then appears in
        // the toast.
        screen.receiveResult(signIn.intent, Activity.RESULT_CANCELED,
                new Intent().putExtra(GoogleSignIn.EXTRA_STATUS_CODE, 12501));
        assertEquals("Google Error 12501", ShadowToast.getTextOfLatestToast());

        JniHelper.loginWithGoogle();
        signIn = screen.getNextStartedActivityForResult();
        screen.receiveResult(signIn.intent, Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignIn.EXTRA_ID, "g-user").putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "g-token"));
        assertEquals("onLoginGoogle g-token", nextReached());

        // The account from the successful sign-in is now the last signed-in one, so no screen
        // starts.
        JniHelper.loginWithGoogle();
        assertNull(screen.getNextStartedActivityForResult());
        assertEquals("onLoginGoogle g-token", nextReached());
    }

    @Test
    public void consentFormShowsUntilAnswered() throws Exception {
        // The consent form was shown during the launch in GameTest, before the test body runs.
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the click's handlers run before the dialog's state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(form.isShowing());
        assertEquals(2, Collections.frequency(logs(AdMobGdpr.class.getName()), "[gdpr] onConsentFormLoadSuccess"));

        // A later start carries the test device ids and shows no form.
        AdMobGdpr.setTestDeviceHashId(Collections.singletonList("TEST-DEVICE-HASH"));
        // Destroys this activity so that start() launches a fresh one with the test device id set.
        controller.pause().stop().destroy();
        start();
        // Shown dialogs accumulate, so a total of one means the second launch showed none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Index 1 is the second launch's request, the one made after the test device id was set.
        assertEquals("requestConsentInfoUpdate debugGeography:1 testDeviceHashedIds:[TEST-DEVICE-HASH]",
                logs("UserMessagingPlatform").get(1));
        // Set through a static method, so it is cleared here to keep later tests from inheriting
        // it.
        AdMobGdpr.setTestDeviceHashId(null);
    }
}
