// Stand-in for the publisher SDK's analytics, which are not served here: each event is logged.
package com.cytenia.base.analytics.api;

import android.os.Bundle;

import com.cytenia.base.common.utils.LogUtils;

public class CyteNiaAnalytics {

    private static final String TAG = "CyteNiaAnalytics";
    private static final CyteNiaAnalytics sInstance = new CyteNiaAnalytics();

    public static CyteNiaAnalytics getInstance() {
        return sInstance;
    }

    public void onUnlockStage(String stage) {
        LogUtils.d(TAG, "onUnlockStage " + stage);
    }

    public void onGuideClick(int step) {
        LogUtils.d(TAG, "onGuideClick " + step);
    }

    public void logCustomEvent(String event) {
        LogUtils.d(TAG, "logCustomEvent " + event);
    }

    public void logCustomEvent(String event, Bundle params) {
        LogUtils.d(TAG, "logCustomEvent " + event + " " + params);
    }
}
