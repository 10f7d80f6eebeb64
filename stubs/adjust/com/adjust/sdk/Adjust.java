// Stand-in for the Adjust attribution SDK (com.adjust.sdk:adjust-android is not served here). Plain stand-in:
// it keeps the configuration and the session state on this device and sends nothing.
package com.adjust.sdk;

import android.util.Log;

public final class Adjust {
    private static final String TAG = "Adjust";
    private static AdjustConfig config;
    private static boolean resumed;
    private static int sessionCount;

    private Adjust() {
    }

    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        if (config != null) {
            Log.w(TAG, "Adjust already initialised");
            return;
        }
        if (adjustConfig == null || !adjustConfig.isValid()) {
            Log.e(TAG, "AdjustConfig not initialised correctly");
            return;
        }
        config = adjustConfig;
    }

    /** A new session starts on the first resume after start or after a pause. */
    public static synchronized void onResume() {
        if (config == null || resumed) {
            return;
        }
        resumed = true;
        // Every resume after a pause counts here; the real SDK starts a new session only after a
        // longer idle interval.
        sessionCount++;
    }

    public static synchronized void onPause() {
        resumed = false;
    }
}
