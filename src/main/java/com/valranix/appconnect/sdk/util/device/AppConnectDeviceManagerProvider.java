/*
 * Lazily builds and caches a single AppConnectDeviceManager, wiring a DeviceManager with the
 * shared ApplicationContextProvider, which also serves as the preferences source, plus a
 * system-service repository, fresh helper objects and the shared logger. The first call does the
 * construction, which reads stored device data and may start a background thread to resolve the
 * device ID. Later calls return the cached instance.
 */
package com.valranix.appconnect.sdk.util.device;

import com.valranix.appconnect.sdk.ApplicationContextProvider;
import com.valranix.appconnect.sdk.util.AppConnectSystemServiceRepository;
import com.valranix.appconnect.sdk.util.ConnectLog;

/**
 * Device manager provider will provide {@link AppConnectDeviceManager} interface implementation.
 */
public final class AppConnectDeviceManagerProvider {

    /**
     * Private so the class is used only through its static accessor.
     */
    private AppConnectDeviceManagerProvider() {}

    private static AppConnectDeviceManager instance;

    /**
     * Returns AppConnectDeviceManager instance.
     * @return AppConnectDeviceManager instance.
     */
    public static AppConnectDeviceManager getDeviceManager() {
        if (instance == null) {
            ApplicationContextProvider contextProvider = ApplicationContextProvider.getInstance();
            // The context provider is passed twice: once as the context source and once as the
            // provider backing DeviceInformationPreferences.
            instance =  new DeviceManager(
                    contextProvider.getResourceRepository(),
                    new AppConnectSystemServiceRepository(contextProvider),
                    contextProvider,
                    new DeviceInformationPreferences(contextProvider),
                    new DeviceInfoHolder(),
                    new DeviceIdFallbackGuard(),
                    ConnectLog.getInstance()
            );
        }

        return instance;
    }
}
