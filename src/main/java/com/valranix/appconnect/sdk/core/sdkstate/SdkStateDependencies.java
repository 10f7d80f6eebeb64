/*
 * Package-private dependency set for the SDK state feature. It gives the session controller, app
 * state tracker, device property, context provider and JSON converter, plus factories for the
 * event collector and the storage. It also supplies a string-to-string hash converter.
 */
package com.valranix.appconnect.sdk.core.sdkstate;

import com.valranix.appconnect.sdk.ApplicationContextProvider;
import com.valranix.appconnect.sdk.analytics.session.AppConnectSessionStateController;
import com.valranix.appconnect.sdk.analytics.state.AppConnectApplicationStateTracker;
import com.valranix.appconnect.sdk.network.AppConnectJsonConverter;
import com.valranix.appconnect.sdk.network.models.DeviceProperty;
import com.valranix.appconnect.sdk.util.Converter;

interface SdkStateDependencies {

    AppConnectSessionStateController getSessionStateController();

    /**
     * Returns an SdkStateEventCollector, which collects the first-open and notification-settings
     * events.
     */
    SdkStateEventCollector createEventCollector();

    SdkStateStorage createStorage();

    DeviceProperty getDeviceProperty();

    ApplicationContextProvider getContextProvider();

    AppConnectApplicationStateTracker getApplicationStateTracker();

    AppConnectJsonConverter getJsonConverter();

    Converter<String, String> getHashConverter();
}
