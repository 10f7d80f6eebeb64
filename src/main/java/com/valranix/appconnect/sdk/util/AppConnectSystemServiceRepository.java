/*
 * Hands out the TelephonyManager system service, taken from the provider's context on each call,
 * so a later context is seen by the next call.
 */
package com.valranix.appconnect.sdk.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.valranix.appconnect.sdk.ApplicationContextProvider;

public final class AppConnectSystemServiceRepository implements SystemServiceRepository {

    private final ApplicationContextProvider contextProvider;

    public AppConnectSystemServiceRepository(final ApplicationContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public TelephonyManager getTelephonyManager() {
        // getSystemService answers null when the service is absent, which is why the interface
        // marks the result Nullable.
        return (TelephonyManager) contextProvider.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }
}
