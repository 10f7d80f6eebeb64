/*
 * Static helpers writing to the DivvyAutofill log tag, plus the setting that makes
 * DigitalAssetLinksRepository.checkValid skip or run its check.
 */
package com.miralix.android.divvydrive.Autofill.v2.util;

import android.util.Log;

/**
 * Logging and settings shared by the v2 autofill service.
 */
public final class Util {

    public static final String TAG = "DivvyAutofill";

    /**
     * Whether a web page's domain must be linked (Digital Asset Links) to the app that shows it
     * before its fields are filled.
     */
    public enum DalCheckRequirement {
        Disabled,
        Enabled
    }

    private Util() {
    }

    public static void logd(String message) {
        Log.d(TAG, message);
    }

    public static void logw(String message) {
        // String.valueOf logs a null message as "null".
        Log.w(TAG, String.valueOf(message));
    }
}
