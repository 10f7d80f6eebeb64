/*
 * Supplies the TelephonyManager system service; callers must handle null.
 */
package com.valranix.appconnect.sdk.util;

import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;

public interface SystemServiceRepository {

    @Nullable
    TelephonyManager getTelephonyManager();
}
