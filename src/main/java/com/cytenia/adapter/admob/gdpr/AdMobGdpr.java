/*
 * Runs the User Messaging Platform consent flow for ads. init builds a consent request with debug
 * settings and asks for a consent-info update. On success, when a form is available, loadForm
 * loads it and shows it only while the status is REQUIRED. Each dismissal loads the form again, so
 * the loop ends once the status changes. State lives in static fields, so setTestDeviceHashId must
 * run before init to have any effect.
 */
package com.cytenia.adapter.admob.gdpr;

import android.app.Activity;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.cytenia.base.common.utils.LogUtils;

import java.util.List;

public class AdMobGdpr {

    /**
     * Set by init and reused by loadForm and by the form's show call, so init must run before any
     * form work.
     */
    private static Activity mActivity;
    private static ConsentInformation mConsentInformation;
    private static ConsentForm mConsentForm;
    /**
     * Read only inside init, so a list set after init is ignored until the next init call.
     */
    private static List<String> mDeviceHashIds;

    private static final String TAG = AdMobGdpr.class.getName();

    public static void init(final Activity activity) {

        LogUtils.d(TAG, "[gdpr init]");

        mActivity = activity;
        ConsentDebugSettings.Builder cdsBuilder = new ConsentDebugSettings.Builder(activity);
        // The UMP library applies debug geography only to test devices, so the EEA setting affects
        // only hashed IDs added below.
        cdsBuilder.setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA);
        // A null or empty list adds no test devices, and the request still runs.
        if (mDeviceHashIds != null && mDeviceHashIds.size() > 0) {
            for (String hashId : mDeviceHashIds) {
                cdsBuilder.addTestDeviceHashedId(hashId);
            }
        }
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(cdsBuilder.build())
                .build();

        // Kept in a static field because the success callback and loadForm both read the consent
        // status from it.
        mConsentInformation = UserMessagingPlatform.getConsentInformation(activity);
        mConsentInformation.requestConsentInfoUpdate(
                activity,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        LogUtils.d(TAG, "[gdpr] onConsentInfoUpdateSuccess");
                        // A failed update is only logged and never retried, so no form is loaded
                        // in that case.
                        if (mConsentInformation.isConsentFormAvailable()) {
                            loadForm();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        LogUtils.d(TAG, "[gdpr] onConsentInfoUpdateFailure :" + formError.getMessage());
                    }
                });


    }

    private static void loadForm(){
        UserMessagingPlatform.loadConsentForm(
            mActivity,
            new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                @Override
                public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                    LogUtils.d(TAG, "[gdpr] onConsentFormLoadSuccess");
                    mConsentForm = consentForm;
                    LogUtils.d(TAG, "[gdpr] ConsentStatus :" + mConsentInformation.getConsentStatus());
                    // The status is read after the form loads, so it reflects the update that init
                    // requested.
                    switch(mConsentInformation.getConsentStatus()) {
                        case ConsentInformation.ConsentStatus.REQUIRED:
                            mConsentForm.show(
                                    mActivity,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(FormError loadAndShowError) {
                                            // The dismissal error is ignored. Reloading checks the
                                            // status again, and once consent is OBTAINED the
                                            // switch does nothing, which stops the show-reload
                                            // loop.
                                            loadForm();
                                        }
                                    }
                            );
                            break;
                        // Each non-required status leaves the loaded form unshown.
                        case ConsentInformation.ConsentStatus.OBTAINED:
                        case ConsentInformation.ConsentStatus.NOT_REQUIRED:
                        case ConsentInformation.ConsentStatus.UNKNOWN:
                            break;
                    }
                }
            },
            new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                @Override
                public void onConsentFormLoadFailure(FormError formError) {
                    LogUtils.d(TAG, "[gdpr] onConsentFormLoadFailure :" + formError.getMessage());
                }
            }
        );
    }

    /**
     * Stores the caller's list reference, which init iterates later.
     */
    public static void setTestDeviceHashId(List<String> hashIds) {
        mDeviceHashIds = hashIds;
    }
}
