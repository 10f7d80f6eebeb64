/*
 * Supplies the in-app messaging code with the SDK's live collaborators. Most getters fetch the
 * current singleton or client on every call rather than storing it. The broadcaster, the
 * main-looper executor and the two displayers are created once per instance and then reused.
 * Fullscreen and banner messages both go to the custom activity displayer, while content messages
 * use the activity displayer. The cache folder comes from a static method that
 * WebViewContentLoader also calls, so the downloaded files and the page loader always agree on one
 * location.
 */
package com.valranix.appconnect.sdk.iamessaging;

import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.AppConnectSharedPreferencesProvider;
import com.valranix.appconnect.sdk.ApplicationContextProvider;
import com.valranix.appconnect.sdk.analytics.screentracking.ScreenTrackerClient;
import com.valranix.appconnect.sdk.analytics.session.AppConnectSessionStateController;
import com.valranix.appconnect.sdk.analytics.session.AppConnectSessionStateControllerProvider;
import com.valranix.appconnect.sdk.core.AppConnectCore;
import com.valranix.appconnect.sdk.core.ClientConfig;
import com.valranix.appconnect.sdk.core.sdkstate.SdkStateClient;
import com.valranix.appconnect.sdk.core.user.AppConnectUserManager;
import com.valranix.appconnect.sdk.network.AppConnectServiceProvider;
import com.valranix.appconnect.sdk.util.ConnectLog;
import com.valranix.appconnect.sdk.util.DelayedTaskExecutor;
import com.valranix.appconnect.sdk.util.Logger;
import com.valranix.appconnect.sdk.util.MainLooperDelayedTaskExecutor;
import com.valranix.appconnect.sdk.util.device.AppConnectDeviceManager;
import com.valranix.appconnect.sdk.util.device.AppConnectDeviceManagerProvider;

import java.io.File;

/**
 * The in-app messaging dependencies of the running SDK.
 */
final class DefaultInAppDependencies implements InAppMessagingDependencies {

    private final InAppMessagingBroadcaster broadcaster = new DefaultInAppMessagingBroadcaster();
    /**
     * Delayed tasks run on the main looper, that is on the UI thread, so work scheduled through
     * this executor runs where views may be touched.
     */
    private final DelayedTaskExecutor delayedTaskExecutor = new MainLooperDelayedTaskExecutor();
    private final InAppMessageListener contentDisplayer = new ActivityInAppMessageDisplayer();
    private final InAppMessageListener customDisplayer = new CustomActivityInAppMessageDisplayer();

    /**
     * Folder of the downloaded custom in-app contents.
     */
    static File getInAppCacheDirectory() {
        // A fixed subfolder, appconnect_inapp, of the application cache directory. If the place
        // files are written and this path ever differed, loadContent would report every custom
        // content as not cached.
        return new File(ApplicationContextProvider.getInstance().getCacheDirectory(), "appconnect_inapp");
    }

    @Override
    public AppConnectCore getCore() {
        // Read on each call, so a core client created later is the one returned.
        return AppConnect.getCoreClient();
    }

    @Override
    public ClientConfig getClientConfig() {
        return AppConnect.getConfig().getInAppMessagingConfig();
    }

    @Override
    public AppConnectSessionStateController getSessionStateController() {
        return AppConnectSessionStateControllerProvider.getSessionController();
    }

    @Override
    public AppConnectInAppMessageService getInAppMessageService() {
        return AppConnectServiceProvider.getInstance().getInAppMessageService();
    }

    @Override
    public AppConnectDeviceManager getDeviceManager() {
        return AppConnectDeviceManagerProvider.getDeviceManager();
    }

    @Override
    public Logger getLogger() {
        return ConnectLog.getInstance();
    }

    @Override
    public DelayedTaskExecutor getDelayedTaskExecutor() {
        return delayedTaskExecutor;
    }

    @Override
    public InAppMessagingBroadcaster getBroadcaster() {
        return broadcaster;
    }

    @Override
    public AppConnectSharedPreferencesProvider getSharedPreferencesProvider() {
        // The application context provider doubles as the shared preferences provider.
        return ApplicationContextProvider.getInstance();
    }

    @Override
    public AppConnectUserManager getUserManager() {
        // Goes through the core client every time, so it always follows the core that getCore
        // returns.
        return AppConnect.getCoreClient().getUserManager();
    }

    @Override
    public File getCacheDirectory() {
        return getInAppCacheDirectory();
    }

    @Override
    public InAppMessageListener getContentDisplayer() {
        return contentDisplayer;
    }

    @Override
    public InAppMessageListener getFullscreenDisplayer() {
        return customDisplayer;
    }

    @Override
    public InAppMessageListener getBannerDisplayer() {
        return customDisplayer;
    }

    @Override
    public Boolean isFirstOpen() {
        final SdkStateClient sdkStateClient = AppConnect.peekSdkStateClient();
        // False when peekSdkStateClient gives null and when the first open event has not been
        // triggered, so the boxed result is never null.
        return sdkStateClient != null && sdkStateClient.isFirstOpenEventTriggered();
    }

    @Override
    public String getViewId() {
        final ScreenTrackerClient screenTracker = AppConnect.getScreenTracker();
        // Null when no screen tracker exists, so callers must accept a missing view id.
        return screenTracker == null ? null : screenTracker.getLastVisibleViewId();
    }

    @Override
    public String getViewLabel() {
        final ScreenTrackerClient screenTracker = AppConnect.getScreenTracker();
        // Same rule as getViewId: with no screen tracker the label is null.
        return screenTracker == null ? null : screenTracker.getLastVisibleViewLabel();
    }
}
