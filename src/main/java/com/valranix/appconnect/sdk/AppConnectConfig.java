package com.valranix.appconnect.sdk;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.valranix.appconnect.sdk.analytics.screentracking.AppConnectScreenTrackingConfig;
import com.valranix.appconnect.sdk.apm.AppConnectAPMConfig;
import com.valranix.appconnect.sdk.iamessaging.AppConnectInAppMessagingConfig;
import com.valranix.appconnect.sdk.inbox.AppConnectInboxConfig;
import com.valranix.appconnect.sdk.location.AppConnectGeofencingConfig;
import com.valranix.appconnect.sdk.network.networkconfig.AppConnectNetworkConfig;
import com.valranix.appconnect.sdk.notifications.AppConnectNotificationConfig;
import com.valranix.appconnect.sdk.push.AppConnectPushConfig;
import com.valranix.appconnect.sdk.snapshot.AppConnectSnapshotConfig;
import com.valranix.appconnect.sdk.util.ConnectLog;
import com.valranix.appconnect.sdk.util.device.AppConnectDeviceManager;
import com.valranix.appconnect.sdk.util.subscription.ObservableField;

import java.util.Locale;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

/**
 * AppConnectConfig contains configuration that is related with AppConnect initialization.
 */
public final class AppConnectConfig {

    // Volatile modifier is set for the variable to be thread safe
    private static volatile AppConnectConfig instance;

    /**
     * Final. A different key needs init(), which creates a new instance.
     */
    private final String sdkKey;
    private AppConnectDeviceManager deviceManager;
    private String serverUrl;
    private AppConnectNetworkConfig networkConfig;
    private AppConnectNotificationConfig notificationConfig;
    private AppConnectScreenTrackingConfig screenTrackingConfig;
    private AppConnectInAppMessagingConfig inAppMessagingConfig;
    private AppConnectPushConfig pushConfig;
    /**
     * One field object is created in the constructor, and setEventCollectingDisabled changes its
     * value instead of replacing it. Anyone holding the object from getEventCollectingDisabled()
     * sees later changes.
     */
    private ObservableField<Boolean> eventCollectingDisabledFlag;
    private int eventStorageLimit;
    private int eventDispatchLimit;
    private int sessionDropDuration;
    private AppConnectGeofencingConfig geofencingConfig;
    private AppConnectAPMConfig apmConfig;
    private AppConnectSnapshotConfig snapshotConfig;
    private AppConnectInboxConfig inboxConfig;
    @Nullable
    private String framework;

    /**
     * Private constructor for {@link AppConnectConfig}
     */
    private AppConnectConfig(final String sdkKey) {

        // Defaults are 5000 stored events, 15 events per dispatch and a session drop duration of
        // 15000. The network, notification, screen tracking, in-app messaging and inbox configs,
        // server url, device manager and framework stay null until set.
        this.pushConfig = new AppConnectPushConfig();
        this.eventCollectingDisabledFlag = new ObservableField<>(false);
        this.eventStorageLimit = 5000;
        this.eventDispatchLimit = 15;
        this.sessionDropDuration = 15000;
        this.geofencingConfig = new AppConnectGeofencingConfig();
        this.apmConfig = new AppConnectAPMConfig();
        this.snapshotConfig = new AppConnectSnapshotConfig(new String[0]);
        this.sdkKey = sdkKey;

    }

    /**
     * Retrieves the singleton instance of AppConnectConfig that is previously created with {@link #init(String)}
     * method.
     *
     * @return AppConnectConfig created instance.
     */
    public static AppConnectConfig getInstance() {
        // Throws until init() has run. AppConnect.getConfig() relies on this rather than on the
        // initialized flag.
        if (instance == null) {
            throw new IllegalStateException("Must call init() first");
        }
        return instance;
    }

    /**
     * Initialized instance of {@link AppConnectConfig}
     *
     * @param sdkKey app connect sdk key
     */
    public static void init(final String sdkKey) {
        // Each call replaces the instance. Code still holding the earlier instance keeps reading
        // its values.
        instance = new AppConnectConfig(sdkKey);
    }

    /**
     * Returns {@link AppConnectAPMConfig}
     *
     * @return APM Configurations
     */
    @Contract(pure = true)
    public AppConnectAPMConfig getAPMConfig() {
        return apmConfig;
    }

    @Contract(pure = true)
    public AppConnectInboxConfig getAppConnectInboxConfig() {
        return inboxConfig;
    }

    /**
     * Returns the configuration of Snapshot collection.
     *
     * @return configuration to be used with Snapshot collection.
     */
    @Contract(pure = true)
    public AppConnectSnapshotConfig getAppConnectSnapshotConfig() {
        return snapshotConfig;
    }

    /**
     * Returns a {@link ObservableField<Boolean>}
     *
     * @return If it's marked a true, sdk-managed custom events will not be collected.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @Contract(pure = true)
    public ObservableField<Boolean> getEventCollectingDisabled() {
        return eventCollectingDisabledFlag;
    }

    /**
     * @return Maximum allowed number of events for a single dispatch request.
     */
    @Contract(pure = true)
    public int getEventDispatchLimit() {
        return eventDispatchLimit;
    }

    /**
     * @return Local storage limit for events.
     */
    @Contract(pure = true)
    public int getEventStorageLimit() {
        return eventStorageLimit;
    }

    /**
     * Retrieves the framework used with this SDK, if any is configured.
     *
     * @return framework used for SDK
     */
    @Nullable
    @Contract(pure = true)
    public String getFramework() {
        return framework;
    }

    /**
     * Returns {@link AppConnectGeofencingConfig}
     *
     * @return geofence configurations
     */
    @Contract(pure = true)
    public AppConnectGeofencingConfig getGeofencingConfig() {
        return geofencingConfig;
    }

    /**
     * Returns {@link AppConnectInAppMessagingConfig}
     *
     * @return in app message configurations
     */
    @Contract(pure = true)
    public AppConnectInAppMessagingConfig getInAppMessagingConfig() {
        return inAppMessagingConfig;
    }

    /**
     * Returns application's language (directly from {@link com.valranix.appconnect.sdk.util.device.AppConnectDeviceManager#getLanguage()}
     * for {@link Locale#Locale(String)}
     */
    @NotNull
    @Contract(" -> new")
    public Locale getLanguage() {
        // Needs setDeviceManager() first, otherwise this throws NullPointerException. A new Locale
        // is built on each call.
        return new Locale(deviceManager.getLanguage());
    }

    /**
     * Fetches network configuration that will be used for a specific SDK instance.
     *
     * @return network configuration that will be used for a specific SDK instance
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @Contract(pure = true)
    public AppConnectNetworkConfig getNetworkConfig() {
        return networkConfig;
    }

    /**
     * Returns {@link AppConnectNotificationConfig}
     *
     * @return notification configs
     */
    @Contract(pure = true)
    public AppConnectNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    /**
     * Returns {@link AppConnectPushConfig}
     *
     * @return push config
     */
    @Contract(pure = true)
    public AppConnectPushConfig getPushConfig() {
        return pushConfig;
    }

    /**
     * Fetches the screen tracking configurations.
     *
     * @return configuration to be used with Screen tracking
     */
    @Contract(pure = true)
    public AppConnectScreenTrackingConfig getScreenTrackingConfig() {
        return screenTrackingConfig;
    }

    /**
     * @return SDK Key
     */
    @Contract(pure = true)
    public String getSdkKey() {
        return sdkKey;
    }

    /**
     * Returns the server url
     *
     * @return server url.
     */
    @Contract(pure = true)
    public String getServerUrl() {
        return this.serverUrl;
    }

    /**
     * Retrieves the duration we should determine a new session is started.
     *
     * @return duration for session drop.
     */
    @Contract(pure = true)
    public int getSessionDropDuration() {
        return sessionDropDuration;
    }

    /**
     * @return If it's marked a true, sdk-managed custom events will not be collected.
     */
    public boolean isEventCollectingDisabled() {

        // Unboxes the Boolean held by the field, which starts as false.
        return eventCollectingDisabledFlag.getValue();
    }

    /**
     * Sets the config for APM collecting.
     *
     * @param apmConfig {@link AppConnectAPMConfig}
     */
    public void setAPMConfig(AppConnectAPMConfig apmConfig) {
        this.apmConfig = apmConfig;
    }

    /**
     * Sets the config for inbox.
     *
     * @param appConnectInboxConfig {@link AppConnectInboxConfig}
     */
    public void setAppConnectInboxConfig(final AppConnectInboxConfig appConnectInboxConfig) {
        this.inboxConfig = appConnectInboxConfig;
    }

    /**
     * Set Snapshot collection configurations
     *
     * @param appConnectSnapshotConfig {@link AppConnectSnapshotConfig}
     */
    public void setAppConnectSnapshotConfig(AppConnectSnapshotConfig appConnectSnapshotConfig) {
        this.snapshotConfig = appConnectSnapshotConfig;
    }

    /**
     * Sets the flag that determines whether event collection is disabled.
     *
     * @param eventCollectingDisabledFlag should be true if event collection is disabled; otherwise set to false.
     */
    public void setEventCollectingDisabled(final boolean eventCollectingDisabledFlag) {

        this.eventCollectingDisabledFlag.setValue(eventCollectingDisabledFlag);
    }

    /**
     * Sets limit of how many events can be sent in a single dispatch request. Values that are not positive are
     * ignored.
     *
     * @param limit number of events
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setEventDispatchLimit(final int limit) {

        // For example, 0 or -1 keeps the current value (15 by default), while 20 replaces it. The
        // Builder's -1 sentinel relies on this.
        if (limit > 0) {
            this.eventDispatchLimit = limit;
        }
    }

    /**
     * Sets limit of how many events can be stored locally. Values that are not positive are ignored.
     *
     * @param limit number of events
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setEventStorageLimit(final int limit) {

        // For example, 0 or -1 keeps the current value (5000 by default). The Builder's -1
        // sentinel relies on this.
        if (limit > 0) {
            this.eventStorageLimit = limit;
        }
    }

    /**
     * Sets the config for in app messages.
     *
     * @param inAppMessagingConfig set in app messages configurations.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setInAppMessagingConfig(final AppConnectInAppMessagingConfig inAppMessagingConfig) {
        this.inAppMessagingConfig = inAppMessagingConfig;
    }

    /**
     * Sets the config for networking.
     *
     * @param networkConfig {@link AppConnectNetworkConfig}
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setNetworkConfig(final AppConnectNetworkConfig networkConfig) {
        this.networkConfig = networkConfig;
    }

    /**
     * Sets the notification definitions.
     *
     * @param notificationConfig configuration for notification definitions to be used
     */
    public void setNotificationConfig(final AppConnectNotificationConfig notificationConfig) {
        this.notificationConfig = notificationConfig;
    }

    /**
     * Updates screen tracking configurations.
     *
     * @param screenTrackingConfig configuration to be used for initializing Screen tracking
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setScreenTrackingConfig(AppConnectScreenTrackingConfig screenTrackingConfig) {
        this.screenTrackingConfig = screenTrackingConfig;
    }

    /**
     * Sets the duration we should determine a new session is started. Negative values are ignored.
     *
     * @param duration Duration for session drop.
     */
    public void setSessionDropDuration(final int duration) {
        // Unlike the event limits, 0 is accepted here. A negative value, such as the Builder's -1,
        // keeps 15000.
        if (duration >= 0) {
            this.sessionDropDuration = duration;
            ConnectLog.getInstance().debug("Session drop duration updated to " + duration);
        }
    }

    /**
     * Sets the server url to be used for this configuration
     *
     * @param url instance of {@link String}
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setServerUrl(String url) {
        // Null is stored as given.
        this.serverUrl = url;
    }

    /**
     * Sets the framework used.
     *
     * @param framework framework to be set
     */
    public void setFramework(@Nullable final String framework) {
        this.framework = framework;
    }

    /**
     * Sets the {@link AppConnectDeviceManager}
     * @param deviceManager device manager instance
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setDeviceManager(AppConnectDeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }
}
