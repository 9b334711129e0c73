// Stand-in for Google's User Messaging Platform (consent SDK, not served here): request parameters.
package com.google.android.ump;

/**
 * Carries only the builder's debug settings, null when none were set.
 */
public class ConsentRequestParameters {

    private final ConsentDebugSettings mConsentDebugSettings;

    private ConsentRequestParameters(ConsentDebugSettings consentDebugSettings) {
        mConsentDebugSettings = consentDebugSettings;
    }

    public ConsentDebugSettings getConsentDebugSettings() {
        return mConsentDebugSettings;
    }

    public static class Builder {

        private ConsentDebugSettings mConsentDebugSettings;

        public Builder setConsentDebugSettings(ConsentDebugSettings consentDebugSettings) {
            mConsentDebugSettings = consentDebugSettings;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(mConsentDebugSettings);
        }
    }
}
