// Stand-in for Google's User Messaging Platform (consent SDK, not served here): the consent status
// is REQUIRED until the user answers the form, then OBTAINED, kept in shared preferences.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class ConsentInformation {

    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private static final String KEY_STATUS = "consent_status";

    private final SharedPreferences mPrefs;

    ConsentInformation(Context context) {
        mPrefs = context.getSharedPreferences("ump", Context.MODE_PRIVATE);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener successListener,
                                         OnConsentInfoUpdateFailureListener failureListener) {
        Log.d("UserMessagingPlatform", "requestConsentInfoUpdate " + params.getConsentDebugSettings());
        // Always succeeds, with no network request, unlike UMP, which fetches the status from a
        // server and may fail.
        successListener.onConsentInfoUpdateSuccess();
    }

    public int getConsentStatus() {
        // Defaults to REQUIRED, where UMP reports UNKNOWN before any update.
        return mPrefs.getInt(KEY_STATUS, ConsentStatus.REQUIRED);
    }

    public boolean isConsentFormAvailable() {
        return getConsentStatus() == ConsentStatus.REQUIRED;
    }

    void setConsentStatus(int status) {
        mPrefs.edit().putInt(KEY_STATUS, status).apply();
    }
}
