/*
 * Creates the SDK state, push, snapshot and inbox clients used when AppConnect.Builder builds the
 * SDK. Each method builds a new client every time it is called. Only the push client uses the
 * stored config, while the state client takes its collaborators from static providers at call
 * time.
 */
package com.valranix.appconnect.sdk;

import com.valranix.appconnect.sdk.analytics.session.AppConnectSessionStateControllerProvider;
import com.valranix.appconnect.sdk.core.sdkstate.AppConnectSdkStateClient;
import com.valranix.appconnect.sdk.core.sdkstate.SdkStateClient;
import com.valranix.appconnect.sdk.inbox.AppConnectInboxClient;
import com.valranix.appconnect.sdk.inbox.InboxClient;
import com.valranix.appconnect.sdk.network.models.DeviceProperty;
import com.valranix.appconnect.sdk.push.AppConnectPushClient;
import com.valranix.appconnect.sdk.push.PushClient;
import com.valranix.appconnect.sdk.snapshot.AppConnectSnapshotClient;
import com.valranix.appconnect.sdk.snapshot.SnapshotClient;
import com.valranix.appconnect.sdk.util.device.AppConnectDeviceManagerProvider;
import com.valranix.appconnect.sdk.util.packaging.AppConnectPackageManagerProvider;

/**
 * Creates the feature clients of {@link AppConnect.Builder#build()} for the given configuration.
 */
final class ClientFactory {

    private final AppConnectConfig config;

    ClientFactory(final AppConnectConfig config) {
        this.config = config;
    }

    /**
     * Collaborators come from static accessors at the moment this runs, and the DeviceProperty
     * passed in is built here from the device and package managers.
     */
    SdkStateClient createSdkStateClient() {
        return new AppConnectSdkStateClient(
                AppConnect.getCoreClient(),
                ApplicationContextProvider.getInstance(),
                AppConnectSessionStateControllerProvider.getSessionController(),
                DeviceProperty.buildFromDeviceHelper(AppConnectDeviceManagerProvider.getDeviceManager(),
                        AppConnectPackageManagerProvider.getPackageManager()));
    }

    PushClient createPushClient() {
        // The only client given the configuration, together with the device manager.
        return new AppConnectPushClient(config, AppConnectDeviceManagerProvider.getDeviceManager());
    }

    SnapshotClient createSnapshotClient() {
        return new AppConnectSnapshotClient();
    }

    InboxClient createInboxClient() {
        return new AppConnectInboxClient();
    }
}
