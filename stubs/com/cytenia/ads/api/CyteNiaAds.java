// Stand-in for the publisher SDK's ads, which are not served here: a rewarded video that loads at
// once and plays to its end, and the ad tracking events, logged.
package com.cytenia.ads.api;

import com.cytenia.base.common.utils.LogUtils;

public class CyteNiaAds {

    public interface RVListener {
        void onRVLoaded();

        void onRVFinish(boolean rewarded);
    }

    private static final String TAG = "CyteNiaAds";
    private static final CyteNiaAds sInstance = new CyteNiaAds();

    private boolean mRVLoaded;

    public static CyteNiaAds getInstance() {
        return sInstance;
    }

    public void onRVButtonShow(String placement) {
        LogUtils.d(TAG, "onRVButtonShow " + placement);
    }

    public void onRVButtonClick(String placement) {
        LogUtils.d(TAG, "onRVButtonClick " + placement);
    }

    public void loadRV(RVListener listener) {
        mRVLoaded = true;
        listener.onRVLoaded();
    }

    public boolean isRVReady() {
        return mRVLoaded;
    }

    /** Plays the loaded video, which rewards; with none loaded it finishes without reward. */
    public void showRV(String placement, RVListener listener) {
        LogUtils.d(TAG, "showRV " + placement + " loaded:" + mRVLoaded);
        boolean rewarded = mRVLoaded;
        mRVLoaded = false;
        listener.onRVFinish(rewarded);
    }
}
