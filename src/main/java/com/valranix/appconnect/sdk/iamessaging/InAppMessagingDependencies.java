/*
 * Gathers every service the in-app manager uses behind one interface. getInstance builds the
 * manager with DefaultInAppDependencies, and the constructor reads the broadcaster and cache
 * directory from it once. Other members are queried each time they are needed.
 */
package com.valranix.appconnect.sdk.iamessaging;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.valranix.appconnect.sdk.AppConnectSharedPreferencesProvider;
import com.valranix.appconnect.sdk.analytics.session.AppConnectSessionStateController;
import com.valranix.appconnect.sdk.core.AppConnectCore;
import com.valranix.appconnect.sdk.core.ClientConfig;
import com.valranix.appconnect.sdk.core.user.AppConnectUserManager;
import com.valranix.appconnect.sdk.util.DelayedTaskExecutor;
import com.valranix.appconnect.sdk.util.Logger;
import com.valranix.appconnect.sdk.util.device.AppConnectDeviceManager;

import java.io.File;

/**
 * Restricted to use inside the library.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
interface InAppMessagingDependencies {

    @NonNull
    AppConnectCore getCore();

    @NonNull
    ClientConfig getClientConfig();

    @NonNull
    AppConnectSessionStateController getSessionStateController();

    @NonNull
    AppConnectInAppMessageService getInAppMessageService();

    @NonNull
    AppConnectDeviceManager getDeviceManager();

    @NonNull
    Logger getLogger();

    @NonNull
    DelayedTaskExecutor getDelayedTaskExecutor();

    @NonNull
    InAppMessagingBroadcaster getBroadcaster();

    @NonNull
    AppConnectSharedPreferencesProvider getSharedPreferencesProvider();

    @NonNull
    AppConnectUserManager getUserManager();

    /**
     * Read once in the manager constructor to root the file cache that stores downloaded custom
     * content.
     */
    @NonNull
    File getCacheDirectory();

    /**
     * Used by displayMessage when a message has regular contents.
     */
    InAppMessageListener getContentDisplayer();

    /**
     * Used for custom content whose location is FULLSCREEN.
     */
    InAppMessageListener getFullscreenDisplayer();

    /**
     * Used for custom content whose location is TOP or BOTTOM.
     */
    InAppMessageListener getBannerDisplayer();

    /**
     * Boxed, but unboxed into trackFetched's boolean parameter, so it must not return null when a
     * fetch is reported.
     */
    Boolean isFirstOpen();

    /**
     * Forwarded with the label to the fetched event.
     */
    String getViewId();

    String getViewLabel();
}
