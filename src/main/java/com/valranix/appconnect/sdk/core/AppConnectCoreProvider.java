/*
 * Lazily builds the process-wide AppConnectCoreImpl on first call and hands it an anonymous
 * EventDispatcherDependencyProvider. That provider forwards each request to the matching SDK
 * singleton or provider. Its getters do their lookup every time they are called, not when the core
 * is built, so the core always gets whatever those providers return at the moment it asks. Later
 * calls return the same core.
 */
package com.valranix.appconnect.sdk.core;

import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.analytics.screentracking.ScreenTrackerClient;
import com.valranix.appconnect.sdk.analytics.session.AppConnectSessionStateController;
import com.valranix.appconnect.sdk.analytics.session.AppConnectSessionStateControllerProvider;
import com.valranix.appconnect.sdk.analytics.state.AppConnectApplicationStateTracker;
import com.valranix.appconnect.sdk.analytics.state.ApplicationStateTracker;
import com.valranix.appconnect.sdk.apm.APMClient;
import com.valranix.appconnect.sdk.core.event.AppConnectEventManager;
import com.valranix.appconnect.sdk.core.event.AppConnectEventManagerProvider;
import com.valranix.appconnect.sdk.core.event.Event;
import com.valranix.appconnect.sdk.core.user.AppConnectUserManager;
import com.valranix.appconnect.sdk.core.user.AppConnectUserManagerProvider;
import com.valranix.appconnect.sdk.db.AppConnectDataDBI;
import com.valranix.appconnect.sdk.db.AppConnectDatabase;
import com.valranix.appconnect.sdk.util.device.AppConnectDeviceManager;
import com.valranix.appconnect.sdk.util.device.AppConnectDeviceManagerProvider;

/**
 * Creates the one {@link AppConnectCore} of the process.
 */
public final class AppConnectCoreProvider {

    /**
     * Written only inside the synchronized getCoreClient and never cleared, so once set it lives
     * for the whole process.
     */
    private static AppConnectCore instance;

    private AppConnectCoreProvider() {
    }

    /**
     * Synchronized so that concurrent first calls still create exactly one core; there is no way
     * to reset or replace it.
     */
    public static synchronized AppConnectCore getCoreClient() {
        if (instance == null) {
            instance = new AppConnectCoreImpl(new EventDispatcherDependencyProvider() {
                @Override
                public AppConnectSessionStateController getSessionManager() {
                    // Looked up on each call, never cached by this provider.
                    return AppConnectSessionStateControllerProvider.getSessionController();
                }

                @Override
                public AppConnectApplicationStateTracker getApplicationStateManager() {
                    return ApplicationStateTracker.getInstance();
                }

                @Override
                public AppConnectEventManager getEventManager() {
                    return AppConnectEventManagerProvider.getEventManager();
                }

                @Override
                public AppConnectUserManager getUserManager() {
                    return AppConnectUserManagerProvider.getManager();
                }

                @Override
                public ScreenTrackerClient getScreenTracker() {
                    // Reads AppConnect's current screen tracker on each call, so it returns
                    // whatever AppConnect holds at that time.
                    return AppConnect.getScreenTracker();
                }

                @Override
                public AppConnectDataDBI<Event> getEventDatabase() {
                    // The event table of the SDK database, separate from the APM table that the
                    // APM client writes to.
                    return AppConnectDatabase.getInstance().getEventDB();
                }

                @Override
                public APMClient getEventPublisher() {
                    // The APM client fills the event-publisher role, which is the path by which
                    // APM records can reach event subscribers of the core.
                    return AppConnect.getAPMClient();
                }

                @Override
                public AppConnectDeviceManager getDeviceManager() {
                    // Like every getter here, it goes through a provider at call time instead of
                    // holding a reference.
                    return AppConnectDeviceManagerProvider.getDeviceManager();
                }
            });
        }
        return instance;
    }
}
