/*
 * Hosts the game on Android and connects it to the publisher SDK's billing and rewarded-video
 * services, to AdMob GDPR consent and to Google and Facebook sign-in. onCreate registers the
 * activity in JniHelper.app, reads the app version and prepares the login helper and the consent
 * flow. The purchase and ad methods start SDK requests with this activity as the listener, so the
 * SDK answers come back through onPaySuccess, onPayFail, onRVLoaded and onRVFinish. Activity
 * results must reach ThirdPartyLogin, because both sign-ins finish there.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.cytenia.adapter.admob.gdpr.AdMobGdpr;
import com.cytenia.ads.api.CyteNiaAds;
import com.cytenia.base.api.CyteNiaPlatform;
import com.yunbu.monsterdefense.free.R;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. JniHelper calls its members on the UI thread, and they answer the game
 * through JniHelper's callbacks.
 */
public class AppActivity extends Cocos2dxActivity
        implements CyteNiaPlatform.PayCallback, CyteNiaAds.RVListener {

    /**
     * Set in onCreate. If the package lookup fails it stays null, and the email subject then ends
     * in "null" through string concatenation.
     */
    public static String AppVersion;

    private final ThirdPartyLogin mThirdPartyLogin = new ThirdPartyLogin();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JniHelper.app = this;
        try {
            AppVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Must run before any login call, since both login paths use the stored activity.
        mThirdPartyLogin.initialize(this);
        AdMobGdpr.init(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mThirdPartyLogin.onActivityResult(requestCode, resultCode, data);
    }

    public void SendEmail() {
        // The subject is the app name, a space and the version, e.g. "Game 1.0.0" as AppTest
        // expects.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.support_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + AppVersion);
        startActivity(intent);
    }

//iap
    public void purchase(String productId, String orderId, int orientation) {
        // Passes this activity as the callback, so the result reaches the game only through
        // onPaySuccess or onPayFail.
        CyteNiaPlatform.getInstance().pay(productId, orderId, this);
    }

    public void consumeOrder(String orderId) {
        CyteNiaPlatform.getInstance().consume(orderId);
    }

    public void checkPurchase(String orderId) {
        // Answers through the same onPaySuccess and onPayFail pair as purchase, so the game
        // handles a query result the same way as a new purchase.
        CyteNiaPlatform.getInstance().queryOrder(orderId, this);
    }

    @Override
    public void onPaySuccess(String productId, String orderId) {
        JniHelper.onPurchased(productId, orderId);
    }

    @Override
    public void onPayFail(int errCode) {
        JniHelper.onPurchaseFail(errCode);
    }

//ads
    public boolean isRVReady() {
        return CyteNiaAds.getInstance().isRVReady();
    }

    public void requestRV() {
        // The ad SDK answers through onRVLoaded. Until then, isRVReady can be polled.
        CyteNiaAds.getInstance().loadRV(this);
    }

    public void showRV(String placement) {
        CyteNiaAds.getInstance().showRV(placement, this);
    }

    @Override
    public void onRVLoaded() {
        JniHelper.onRVLoaded();
    }

    @Override
    public void onRVFinish(boolean rewarded) {
        JniHelper.onRVFinish(rewarded);
    }

//login
    public void loginWithFacebook() {
        // The method reference receives only a token on success. A cancelled or failed sign-in
        // produces no call to the game.
        mThirdPartyLogin.loginWithFacebook(JniHelper::onLoginFacebook);
    }

    public void loginWithGoogle() {
        mThirdPartyLogin.loginWithGoogle(JniHelper::onLoginGoogle);
    }

//links
    public void openAppStore(String productId) {
        // Uses the market: scheme for the Play Store page of the given package id. If no installed
        // app handles the intent, startActivity throws ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + productId)));
    }

    public void openFacebookPage(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
