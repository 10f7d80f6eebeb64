/*
 * Builds the inbox client from the SDK's shared singletons, including the inbox table, a system
 * clock and the in-app broadcast.
 */
package com.valranix.appconnect.sdk.inbox;

import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.db.AppConnectDatabase;
import com.valranix.appconnect.sdk.iamessaging.AppConnectInAppMessagingProvider;
import com.valranix.appconnect.sdk.util.ConnectLog;
import com.valranix.appconnect.sdk.util.time.SystemCurrentTimeProvider;

/**
 * The inbox client created by {@code AppConnect.Builder.build()}.
 */
public final class AppConnectInboxClient extends InboxClientImpl {

    public AppConnectInboxClient() {
        // Every source is read here, so the config, push client and core client must already exist
        // when the constructor runs. The broadcast lets displayed in-app messages reach the inbox.
        super(AppConnect.getConfig().getAppConnectInboxConfig(),
                AppConnect.getPushClient(),
                AppConnectDatabase.getInstance().getInboxDB(),
                new SystemCurrentTimeProvider(),
                AppConnect.getCoreClient().getUserManager(),
                AppConnectInAppMessagingProvider.getInAppMessagingBroadcast(),
                ConnectLog.getInstance());
    }
}
