/*
 * Lazily creates one AppPackageInfo and hands out that same instance on every later call.
 */
package com.valranix.appconnect.sdk.util.packaging;

import com.valranix.appconnect.sdk.ApplicationContextProvider;

public final class AppConnectPackageManagerProvider {

    private static AppConnectPackageManager instance;

    private AppConnectPackageManagerProvider() {
    }

    public static synchronized AppConnectPackageManager getPackageManager() {
        if (instance == null) {
            // The first call needs ApplicationContextProvider to hold a context already;
            // synchronized keeps two threads from both creating an instance.
            instance = new AppPackageInfo(ApplicationContextProvider.getInstance().getContext());
        }
        return instance;
    }
}
