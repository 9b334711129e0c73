// Stand-in for Google's User Messaging Platform (consent SDK, not served here): debug settings.
package com.google.android.ump;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ConsentDebugSettings {

    public static final class DebugGeography {
        public static final int DEBUG_GEOGRAPHY_EEA = 1;
    }

    private final int mDebugGeography;
    private final List<String> mTestDeviceHashedIds;

    private ConsentDebugSettings(int debugGeography, List<String> testDeviceHashedIds) {
        mDebugGeography = debugGeography;
        mTestDeviceHashedIds = testDeviceHashedIds;
    }

    @Override
    public String toString() {
        return "debugGeography:" + mDebugGeography + " testDeviceHashedIds:" + mTestDeviceHashedIds;
    }

    public static class Builder {

        private int mDebugGeography;
        private final List<String> mTestDeviceHashedIds = new ArrayList<>();

        /**
         * Context is ignored here; UMP's builder keeps it so the settings can tell whether this
         * device is a test device.
         */
        public Builder(Context context) {
        }

        public Builder setDebugGeography(int debugGeography) {
            mDebugGeography = debugGeography;
            return this;
        }

        public Builder addTestDeviceHashedId(String hashedId) {
            mTestDeviceHashedIds.add(hashedId);
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings(mDebugGeography, new ArrayList<>(mTestDeviceHashedIds));
        }
    }
}
