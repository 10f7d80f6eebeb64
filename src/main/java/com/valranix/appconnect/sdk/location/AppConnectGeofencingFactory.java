/*
 * Creates a new GeofencingController on each call, wired to the application context provider and
 * the SDK logger; the private constructor prevents instances.
 */
package com.valranix.appconnect.sdk.location;

import com.valranix.appconnect.sdk.ApplicationContextProvider;
import com.valranix.appconnect.sdk.util.ConnectLog;

public final class AppConnectGeofencingFactory {

    private AppConnectGeofencingFactory() {
    }

    public static AppConnectGeofencing create() {
        return new GeofencingController(ApplicationContextProvider.getInstance(), ConnectLog.getInstance());
    }
}
