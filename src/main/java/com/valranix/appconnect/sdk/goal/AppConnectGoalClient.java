/*
 * Builds the goal client from the SDK's shared instances: core client, push client, JSON
 * converter, goal DAO, in-app broadcast and logger. It also creates a new Base64-GZIP decoder,
 * goal-achieved collector and system clock. All subscriptions start in the parent constructor, so
 * these shared instances must exist before this client is created.
 */
package com.valranix.appconnect.sdk.goal;

import androidx.annotation.RestrictTo;

import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.core.AppConnectCoreProvider;
import com.valranix.appconnect.sdk.db.AppConnectDatabase;
import com.valranix.appconnect.sdk.iamessaging.AppConnectInAppMessagingProvider;
import com.valranix.appconnect.sdk.network.AppConnectJsonConverter;
import com.valranix.appconnect.sdk.util.Base64GZIPToStringConverter;
import com.valranix.appconnect.sdk.util.ConnectLog;
import com.valranix.appconnect.sdk.util.time.SystemCurrentTimeProvider;

/**
 * GoalClient implementation of the SDK.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AppConnectGoalClient extends GoalClientImpl {

    public AppConnectGoalClient() {

        super(
                AppConnectCoreProvider.getCoreClient(),
                AppConnect.getPushClient(),
                AppConnectJsonConverter.getInstance(),
                AppConnectDatabase.getInstance().getGoalDao(),
                new Base64GZIPToStringConverter(),
                new GoalAchievedCollector(),
                new SystemCurrentTimeProvider(),
                AppConnectInAppMessagingProvider.getInAppMessagingBroadcast(),
                ConnectLog.getInstance()
        );
    }
}
