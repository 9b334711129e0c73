// Stand-in for Google's User Messaging Platform (consent SDK, not served here): the form is a plain
// dialog whose button records the answer.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;

public class ConsentForm {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    private final ConsentInformation mConsentInformation;

    ConsentForm(ConsentInformation consentInformation) {
        mConsentInformation = consentInformation;
    }

    public void show(Activity activity, OnConsentFormDismissedListener dismissedListener) {
        // One fixed button stands in for UMP's loaded form, which also offers managing options.
        new AlertDialog.Builder(activity)
                .setMessage("This game and its partners use your data to personalise ads.")
                .setCancelable(false)
                .setPositiveButton("Consent", (dialog, which) -> {
                    mConsentInformation.setConsentStatus(ConsentInformation.ConsentStatus.OBTAINED);
                    dismissedListener.onConsentFormDismissed(null);
                })
                .show();
    }
}
