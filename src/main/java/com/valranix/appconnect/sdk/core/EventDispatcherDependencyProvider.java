/*
 * Package-private set of getters through which AppConnectCoreImpl reaches the session controller,
 * app state tracker, event manager, user manager, screen tracker, event table, APM client and
 * device manager. AppConnectCoreProvider supplies the implementation shown, which looks each one
 * up at call time. Passing a different implementation swaps every collaborator of the core at
 * once.
 */
package com.valranix.appconnect.sdk.core;

import com.valranix.appconnect.sdk.analytics.screentracking.ScreenTrackerClient;
import com.valranix.appconnect.sdk.analytics.session.AppConnectSessionStateController;
import com.valranix.appconnect.sdk.analytics.state.AppConnectApplicationStateTracker;
import com.valranix.appconnect.sdk.apm.APMClient;
import com.valranix.appconnect.sdk.core.event.AppConnectEventManager;
import com.valranix.appconnect.sdk.core.event.Event;
import com.valranix.appconnect.sdk.core.user.AppConnectUserManager;
import com.valranix.appconnect.sdk.db.AppConnectDataDBI;
import com.valranix.appconnect.sdk.util.device.AppConnectDeviceManager;

/**
 * What {@link AppConnectCoreImpl} works with. The event publisher is the APM client: APM records
 * reach event subscribers too.
 */
interface EventDispatcherDependencyProvider {

    AppConnectSessionStateController getSessionManager();

    AppConnectApplicationStateTracker getApplicationStateManager();

    AppConnectEventManager getEventManager();

    AppConnectUserManager getUserManager();

    ScreenTrackerClient getScreenTracker();

    AppConnectDataDBI<Event> getEventDatabase();

    /**
     * The return type is APMClient itself, so the core reaches it through its collect and
     * subscribe methods.
     */
    APMClient getEventPublisher();

    AppConnectDeviceManager getDeviceManager();
}
