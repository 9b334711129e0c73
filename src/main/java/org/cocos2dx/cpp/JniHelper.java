/*
 * Bridges the native game code and the Android activity. Calls from native code into Java are
 * posted to the UI thread through the shared static activity. Results going back to native code
 * are posted to the GL thread and passed to the native methods. Tracking helpers forward events to
 * the analytics and ads SDKs, building a Bundle from key/value pairs.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.cytenia.ads.api.CyteNiaAds;
import com.cytenia.base.analytics.api.CyteNiaAnalytics;

class JniHelper {

    /**
     * Shared by every helper. While it is null, runOnUI and runOnGL drop their tasks without any
     * error.
     */
    public static AppActivity app;

    private static void runOnUI(Runnable runIt) {
        if (app != null) {
            app.runOnUiThread(runIt);
        }
    }

    /**
     * Runs callbacks into native code on the GL thread, where the game logic runs, instead of on
     * the UI or caller thread.
     */
    private static void runOnGL(Runnable runIt) {
        if (app != null) {
            app.runOnGLThread(runIt);
        }
    }

    public static void sendEmail() {
        runOnUI(
                () -> app.SendEmail()
        );
    }

//iap
    public static void purchase(final String productId, final String orderId, final int orientation) {
        runOnUI(
                () -> app.purchase(productId, orderId, orientation)
        );
    }
    /**
     * Implemented in the native library; each is called only through its runOnGL wrapper below.
     */
    public static native void onPurchasedNative(String product, String orderId);
    public static void onPurchased(final String product, final String orderId) {
        runOnGL(
                () -> onPurchasedNative(product, orderId)
        );
    }

    public static native void onPurchaseFailNative(final int errCode);
    public static void onPurchaseFail(final int errCode) {
        runOnGL(
                () -> onPurchaseFailNative(errCode)
        );
    }

    public static void consumeOrder(final String orderId) {
        runOnUI(
                () -> app.consumeOrder(orderId)
        );
    }

    public static void checkPurchase(final String orderId) {
        runOnUI(
                () -> app.checkPurchase(orderId)
        );
    }

//ads
    public static boolean isRVReady() {
        // Runs on the caller's thread without the null check, so app must already be set.
        return app.isRVReady();
    }
    public static void requestRV() {
        runOnUI(
                () -> app.requestRV()
        );
    }
    public static void showRV(final String placement) {
        runOnUI(
                () -> app.showRV(placement)
        );
    }
    public static native void onRVFinishNative(final boolean value);
    public static void onRVFinish(final boolean value) {
        runOnGL(
                () -> onRVFinishNative(value)
        );
    }
    public static native void onRVLoadedNative();
    public static void onRVLoaded() {
        runOnGL(
                JniHelper::onRVLoadedNative
        );
    }

//login
    public static void loginWithFacebook() {
        runOnUI(
                ()-> app.loginWithFacebook()
        );
    }
    public static native void onLoginFacebookNative(String token);
    public static void onLoginFacebook(String token) {
        runOnGL(
                () -> onLoginFacebookNative(token)
        );
    }
    public static void loginWithGoogle() {
        // Calls app directly instead of using runOnUI, so app must be non-null here.
        app.runOnUiThread(
                ()->app.loginWithGoogle()
        );
    }
    public static native void onLoginGoogleNative(String token);
    public static void onLoginGoogle(String token) {
        runOnGL(
                () -> onLoginGoogleNative(token)
        );
    }

//app info
    public static final String getAppVersion() {
        // Read from a static field on AppActivity, so no activity instance is needed.
        return AppActivity.AppVersion;
    }
    public static void openAppStore(String productId) {
        runOnUI(()->{
            app.openAppStore(productId);
        });
    }
    public static void openFacebookPage(String url) {
        runOnUI(()->{
            app.openFacebookPage(url);
        });
    }

//track
    public static void tjSetUserId(String uid) {
        // Skipped when app is null or uid is empty; uid itself must be non-null.
        if(app!=null && !uid.isEmpty()){
            runOnUI(() -> FirebaseAnalytics.getInstance(app.getApplication()).setUserId(uid));
        }
    }
    public static void tjUserRankChanged(String stage) {
        runOnUI(()->{
            CyteNiaAnalytics.getInstance().onUnlockStage(stage);
        });
    }
    public static void tjGuidePvpStep(int step) {
        runOnUI(()->{
            CyteNiaAnalytics.getInstance().onGuideClick(step);
        });
    }
    public static void tjRVButtonShow(String placement) {
        runOnUI(()->{
            CyteNiaAds.getInstance().onRVButtonShow(placement);
        });
    }
    public static void tjRVButtonClick(String placement) {
        runOnUI(()->{
            CyteNiaAds.getInstance().onRVButtonClick(placement);
        });
    }
    public static void tjEvent(final String event) {
        runOnUI(()->
                CyteNiaAnalytics.getInstance().logCustomEvent(event)
        );
    }
    public static void tjEventS(final String event, final String k, final String v) {
        runOnUI(()-> {
            Bundle param = new Bundle();
            param.putString(k, v);
            CyteNiaAnalytics.getInstance().logCustomEvent(event, param);
        });
    }
    public static void tjEventSS(final String event, final String k1, final String v1, final String k2, final String v2) {
        runOnUI(()-> {
            Bundle param = new Bundle();
            param.putString(k1, v1);
            param.putString(k2, v2);
            CyteNiaAnalytics.getInstance().logCustomEvent(event, param);
        });
    }
    public static void tjEventSSS(final String event, final String k1, final String v1, final String k2, final String v2, final String k3, final String v3) {
        runOnUI(()-> {
            Bundle param = new Bundle();
            param.putString(k1, v1);
            param.putString(k2, v2);
            param.putString(k3, v3);
            CyteNiaAnalytics.getInstance().logCustomEvent(event, param);
        });
    }
    public static void tjEventSI(final String event, final String k, final String v, final String k2, final int v2) {
        runOnUI(()-> {
            Bundle param = new Bundle();
            param.putString(k, v);
            param.putInt(k2, v2);
            CyteNiaAnalytics.getInstance().logCustomEvent(event, param);
        });
    }
    public static void tjEventI(final String event, final String k, final int v) {
        runOnUI(()-> {
            Bundle param = new Bundle();
            param.putInt(k, v);
            CyteNiaAnalytics.getInstance().logCustomEvent(event, param);
        });
    }
    public static void tjEventII(final String event, final String k1, final int v1, final String k2, final int v2) {
        runOnUI(()-> {
            Bundle param = new Bundle();
            param.putInt(k1, v1);
            param.putInt(k2, v2);
            CyteNiaAnalytics.getInstance().logCustomEvent(event, param);
        });
    }

//local push
    public static native int getLocalPushTimeSec(int push_id);

}
