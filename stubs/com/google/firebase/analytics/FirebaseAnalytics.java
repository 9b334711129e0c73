// Stand-in for Firebase Analytics, which is not served here: it logs the user id.
package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

public class FirebaseAnalytics {

    private static FirebaseAnalytics sInstance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    public void setUserId(String id) {
        // Only logs; Firebase attaches the id to later events.
        Log.d("FirebaseAnalytics", "setUserId " + id);
    }
}
