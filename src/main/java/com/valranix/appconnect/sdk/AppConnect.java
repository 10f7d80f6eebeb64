package com.valranix.appconnect.sdk;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Application;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;
import androidx.annotation.RestrictTo;
import androidx.annotation.UiThread;

import com.valranix.appconnect.sdk.analytics.screentracking.AppConnectScreenTrackerProvider;
import com.valranix.appconnect.sdk.analytics.screentracking.AppConnectScreenTrackingConfig;
import com.valranix.appconnect.sdk.analytics.screentracking.ScreenTrackerClient;
import com.valranix.appconnect.sdk.apm.APMClient;
import com.valranix.appconnect.sdk.apm.AppConnectAPMConfig;
import com.valranix.appconnect.sdk.apm.AppConnectApmClient;
import com.valranix.appconnect.sdk.core.AppConnectCore;
import com.valranix.appconnect.sdk.core.AppConnectCoreProvider;
import com.valranix.appconnect.sdk.core.event.Event;
import com.valranix.appconnect.sdk.core.sdkstate.SdkStateClient;
import com.valranix.appconnect.sdk.core.user.User;
import com.valranix.appconnect.sdk.crashreporting.AppConnectCrashReportFactory;
import com.valranix.appconnect.sdk.crashreporting.AppConnectCrashReporting;
import com.valranix.appconnect.sdk.goal.AppConnectGoalClient;
import com.valranix.appconnect.sdk.goal.GoalClient;
import com.valranix.appconnect.sdk.iamessaging.AppConnectInAppMessagingConfig;
import com.valranix.appconnect.sdk.iamessaging.AppConnectInAppMessagingProvider;
import com.valranix.appconnect.sdk.iamessaging.InAppMessagingClient;
import com.valranix.appconnect.sdk.inbox.AppConnectInboxConfig;
import com.valranix.appconnect.sdk.inbox.InboxClient;
import com.valranix.appconnect.sdk.location.AppConnectGeofencing;
import com.valranix.appconnect.sdk.location.AppConnectGeofencingFactory;
import com.valranix.appconnect.sdk.network.AppConnectServiceProvider;
import com.valranix.appconnect.sdk.network.networkconfig.AppConnectNetworkConfig;
import com.valranix.appconnect.sdk.notifications.AppConnectNotificationConfig;
import com.valranix.appconnect.sdk.push.PushClient;
import com.valranix.appconnect.sdk.scheduler.WorkManagerJobScheduler;
import com.valranix.appconnect.sdk.snapshot.AppConnectSnapshotConfig;
import com.valranix.appconnect.sdk.snapshot.SnapshotClient;
import com.valranix.appconnect.sdk.util.ConnectLog;
import com.valranix.appconnect.sdk.util.TextUtils;
import com.valranix.appconnect.sdk.util.device.AppConnectDeviceManagerProvider;
import com.valranix.appconnect.sdk.util.packaging.AppConnectPackageManagerProvider;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.Contract;

/**
 * Library entrypoint class. This class provides access to public APIs and should be initialized with
 * {@link Builder#build()} before use.
 */
public final class AppConnect {

    @Keep
    public static final String NOTIFICATION_KEY = "AppConnectNotificationKey";

    private static AppConnectCore coreClient;
    private static ScreenTrackerClient screenTracker;
    private static PushClient pushClient;
    private static AppConnectGeofencing geofencingClient;
    private static SdkStateClient sdkStateClient;
    /**
     * Nothing in this class ever sets this back to false, so a repeated build() keeps it true
     * while the clients are replaced one at a time.
     */
    private static boolean initialized;
    private static APMClient apmClient;
    private static InAppMessagingClient inAppMessagingClient;
    private static InboxClient inboxClient;
    private static SnapshotClient snapshotClient;

    /**
     * Made only by {@link Builder#build()}; everything is reached through static members.
     */
    private AppConnect() {

    }

    /**
     * The setters do not check the initialized flag, so build() can call them before and after
     * setting it. Each returns its argument unchanged.
     */
    public static InAppMessagingClient setInAppMessagingClient(final InAppMessagingClient client) {

        inAppMessagingClient = client;

        return client;
    }

    public static APMClient setApmClient(final APMClient apmClient) {

        AppConnect.apmClient = apmClient;

        return apmClient;
    }

    public static AppConnectCore setCoreClient(final AppConnectCore coreClient) {

        AppConnect.coreClient = coreClient;

        return coreClient;
    }

    public static SdkStateClient setSdkStateClient(final SdkStateClient sdkStateClient) {

        AppConnect.sdkStateClient = sdkStateClient;

        return sdkStateClient;
    }

    public static GoalClient setGoalClient(final GoalClient goalClient) {
        return goalClient;
    }

    public static ScreenTrackerClient setScreenTracker(final ScreenTrackerClient screenTracker) {

        AppConnect.screenTracker = screenTracker;

        return screenTracker;
    }

    public static AppConnectCrashReporting setCrashReporting(final AppConnectCrashReporting crashReporting) {


        return crashReporting;
    }

    public static AppConnectGeofencing setGeofencingClient(AppConnectGeofencing geofencingClient) {

        AppConnect.geofencingClient = geofencingClient;

        return geofencingClient;
    }

    public static PushClient setPushClient(final PushClient pushClient) {

        AppConnect.pushClient = pushClient;

        return pushClient;
    }

    public static SnapshotClient setSnapshotClient(final SnapshotClient snapshotClient) {

        AppConnect.snapshotClient = snapshotClient;

        return snapshotClient;
    }

    public static InboxClient setInboxClient(final InboxClient inboxClient) {

        AppConnect.inboxClient = inboxClient;

        return inboxClient;
    }

    /**
     * Marks AppConnect as initialized; the given value is ignored.
     */
    public static boolean setInitialized(final boolean init) {
        initialized = true;
        return true;
    }

    /**
     * @return true if the AppConnect library has been initialized, otherwise, false.
     */
    @Contract(pure = true)
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Checks if AppConnect has been initialized before a call to any other public API method.
     *
     * @throws AppConnectNotInitializedException if {@link AppConnect#isInitialized()} returns false.
     */
    private static void checkInitialized() {

        // Only the flag is tested, not the fields. build() sets the flag before most clients
        // exist, so until build() returns a getter can pass this check and still return null.
        if (!initialized) {
            throw new AppConnectNotInitializedException();
        }
    }

    /**
     * Returns the APM client if app connect is initialized
     *
     * @return {@link APMClient} instance
     */
    public static APMClient getAPMClient() {
        checkInitialized();
        return apmClient;
    }

    /**
     * Fetches the configuration that was provided during the initialization of App Connect
     *
     * @return the AppConnectConfig
     */
    public static AppConnectConfig getConfig() {

        // No initialized check here. AppConnectConfig.getInstance() throws IllegalStateException
        // on its own until build() has run AppConnectConfig.init().
        return AppConnectConfig.getInstance();
    }

    /**
     * Returns a {@link AppConnectCore} instance
     *
     * @return {@link AppConnectCore} instance
     */
    public static AppConnectCore getCoreClient() {

        // build() sets the core client before the flag, so once this check passes the core client
        // is already set.
        checkInitialized();
        return coreClient;
    }

    /**
     * Returns a {@link AppConnectGeofencing} instance
     *
     * @return {@link AppConnectGeofencing} instance
     */
    public static AppConnectGeofencing getGeofenceClient() {

        checkInitialized();
        return geofencingClient;
    }

    /**
     * Returns a {@link InAppMessagingClient} instance
     *
     * @return {@link InAppMessagingClient} instance
     */
    public static InAppMessagingClient getInAppMessaging() {

        checkInitialized();
        return inAppMessagingClient;
    }

    public static InboxClient getInboxClient() {
        checkInitialized();
        return inboxClient;
    }

    /**
     * Returns a {@link PushClient} instance
     *
     * @return {@link PushClient} instance
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static PushClient getPushClient() {

        // setPushToken, enablePush and disablePush reach the push client only through here, so
        // they share this check and throw AppConnectNotInitializedException before build().
        checkInitialized();
        return pushClient;
    }

    /**
     * Returns a {@link ScreenTrackerClient} instance
     *
     * @return {@link ScreenTrackerClient} instance
     */
    public static ScreenTrackerClient getScreenTracker() {

        checkInitialized();
        return screenTracker;
    }

    /**
     * Returns a {@link SdkStateClient} instance
     *
     * @return {@link SdkStateClient} instance
     */
    public static SdkStateClient getSdkStateClient() {

        checkInitialized();
        return sdkStateClient;
    }

    /**
     * Returns a {@link SnapshotClient} instance
     *
     * @return {@link SnapshotClient} instance
     * @throws AppConnectNotInitializedException if {@link AppConnect#isInitialized()} returns false.
     */
    public static SnapshotClient getSnapshotClient() {

        checkInitialized();
        return snapshotClient;
    }

    /**
     * build() uses this right after storing the state client, so that call does not depend on the
     * initialized flag.
     */
    public static SdkStateClient peekSdkStateClient() { // returns the field without the initialization check
        return sdkStateClient;
    }

    /**
     * Sets the log level for logging.
     *
     * @param logLevel Log level to set.
     */
    public static void setLogLevel(final int logLevel) {

        // Goes straight to the logger and needs no initialization, so it can be set before build()
        // and then also covers build()'s own debug message.
        ConnectLog.getInstance().setLogLevel(logLevel);
    }

    /**
     * Sets the token for push notifications.
     *
     * @param token push token to be set.
     */
    public static void setPushToken(@NonNull final String token) {

        getPushClient().setPushToken(token);
    }

    /**
     * Enables geofencing feature of AppConnect.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    @RequiresPermission(
            allOf = {
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
            },
            conditional = true)
    public static void enableGeoFencing() {

        // The permission annotation is conditional, so lint does not require both grants at every
        // call site. ACCESS_BACKGROUND_LOCATION exists from API 29 (Q) on.
        getGeofenceClient().enableGeoFencing();
    }

    /**
     * Enables push notifications that were previously disabled.
     *
     * @return result code of the operation as returned by the push client.
     */
    public static int enablePush() {

        // The push client's code is passed back unchanged.
        return getPushClient().enable();
    }

    /**
     * Clear current SDK user.
     */
    public static void clearUser() {

        // This and the user calls below go to the core client's user manager, so before build()
        // they throw AppConnectNotInitializedException.
        AppConnect.getCoreClient().getUserManager().clearUser();
    }

    /**
     * Collects the given event.
     *
     * @param event {@link Event} to be collected
     */
    public static void collectEvent(final Event event) {

        AppConnect.getCoreClient().collectEvent(event);
    }

    /**
     * Disables geofencing feature of AppConnect.
     */
    public static void disableGeoFencing() {

        getGeofenceClient().disableGeoFencing();
    }

    /**
     * Disables push notifications that are enabled.
     */
    public static void disablePush() {

        getPushClient().disable();
    }

    /**
     * Sets the language used for the SDKS managed items, like the user interface of popups or inbox.
     *
     * @param language to be set
     */
    public static void updateLanguage(final Locale language) {

        getCoreClient().updateLanguage(language);
    }

    /**
     * Updates an existing custom property for current user.
     *
     * @param key   The name of the custom property to be updated.
     * @param value The new value of the custom property.
     */
    public static void updateUser(@NonNull final String key, final int value) {

        AppConnect.getCoreClient().getUserManager().updateUser(key, value);
    }

    /**
     * Updates an existing custom property for current user.
     *
     * @param key   The name of the custom property to be updated.
     * @param value The new value of the custom property.
     */
    public static void updateUser(@NonNull final String key, final boolean value) {

        AppConnect.getCoreClient().getUserManager().updateUser(key, value);
    }

    /**
     * Updates an existing custom property for current user.
     *
     * @param key   The name of the custom property to be updated.
     * @param value The new value of the custom property.
     */
    public static void updateUser(@NonNull final String key, final Date value) {

        AppConnect.getCoreClient().getUserManager().updateUser(key, value);
    }

    /**
     * Updates an existing custom property for current user.
     *
     * @param key   The name of the custom property to be updated.
     * @param value The new value of the custom property.
     */
    public static void updateUser(@NonNull final String key, final BigDecimal value) {

        AppConnect.getCoreClient().getUserManager().updateUser(key, value);
    }

    /**
     * Updates an existing custom property for current user.
     *
     * @param key      The name of the custom property to be updated.
     * @param value    The new value of the custom property.
     * @param currency Currency code. Value can be set to null.(optional)
     */
    public static void updateUser(@NonNull final String key, final BigDecimal value, @Nullable final String currency) {

        AppConnect.getCoreClient().getUserManager().updateUser(key, value, currency);
    }

    /**
     * Updates an existing custom property for current user.
     *
     * @param key   The name of the custom property to be updated.
     * @param value The new value of the custom property.
     */
    public static void updateUser(@NonNull final String key, final Object value) {

        // Java picks the overload at compile time from the static type. An Integer held in an
        // Object variable lands here, not in the int overload. A bare null value does not compile,
        // because the Date, BigDecimal and String overloads are equally specific.
        AppConnect.getCoreClient().getUserManager().updateUser(key, value);
    }

    /**
     * Updates an existing custom property for current user.
     *
     * @param key   The name of the custom property to be updated.
     * @param value The new value of the custom property.
     */
    public static void updateUser(@NonNull final String key, final String value) {

        AppConnect.getCoreClient().getUserManager().updateUser(key, value);
    }

    /**
     * Updates existing custom properties for current user.
     *
     * @param properties map which contains the properties of the user.
     */
    public static void updateUser(final Map<String, ?> properties) {

        AppConnect.getCoreClient().getUserManager().updateUser(properties);
    }

    /**
     * Sets the current user.
     *
     * @param user {@link User} object
     */
    public static void setUser(final User user) {

        AppConnect.getCoreClient().getUserManager().setUser(user);
    }

    /**
     * Enables or disables writing logs to a file.
     *
     * @param shouldWrite true to write logs to file, false otherwise.
     * @see #setLogLevel(int)
     */
    @RequiresPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public static void setWriteLogsToFile(final boolean shouldWrite) {

        // Like setLogLevel, this needs no initialization.
        ConnectLog.getInstance().setWriteToFile(shouldWrite);
    }

    /**
     * Builder for {@link AppConnect}.
     */
    public static final class Builder {

        /**
         * Only sdkKey and application are fixed at construction. Every other field has a default
         * from the constructor or a -1 sentinel that AppConnectConfig ignores.
         */
        private final String sdkKey;
        private final Application application;
        private String url;
        private AppConnectNetworkConfig networkConfig;
        private AppConnectNotificationConfig notificationConfig;
        private AppConnectScreenTrackingConfig screenTrackingConfig;
        private AppConnectInAppMessagingConfig inAppMessagingConfig;
        private boolean eventCollectingDisabled;
        /**
         * -1 means "not given". AppConnectConfig drops limits that are not positive, so with -1
         * the defaults of 5000 stored and 15 per dispatch stay.
         */
        private int eventStorageLimit = -1;
        private int eventDispatchLimit = -1;
        /**
         * -1 means "not given". AppConnectConfig drops negative durations, so the default of 15000
         * stays, while 0 is accepted.
         */
        private int sessionDropDuration = -1;
        private AppConnectAPMConfig apmConfig;
        private AppConnectSnapshotConfig snapshotConfig;
        private AppConnectInboxConfig inboxConfig;
        @NonNull
        private Locale language;
        @Nullable
        private String framework;

        /**
         * Constructor for {@link Builder}
         *
         * @param application which connected to AppConnect
         * @param sdkKey      APPConnect SDK Key.
         */
        public Builder(final Application application, final String sdkKey) {
            // A null Application makes build() throw NullPointerException at the latest in
            // ApplicationContextProvider.init(), which reads its context in the constructor.
            this.application = application;
            this.sdkKey = sdkKey;

            this.networkConfig = new AppConnectNetworkConfig();
            this.notificationConfig = new AppConnectNotificationConfig();
            this.screenTrackingConfig = new AppConnectScreenTrackingConfig();
            this.inAppMessagingConfig = new AppConnectInAppMessagingConfig();
            this.apmConfig = new AppConnectAPMConfig();
            // These defaults mean build() always hands non-null configs to AppConnectConfig,
            // unless a with* method is given null. Null is passed through as is and does not bring
            // back the default.
            this.snapshotConfig = new AppConnectSnapshotConfig(new String[0]);
            this.inboxConfig = new AppConnectInboxConfig();

            // Taken when the builder is created, not when build() runs.
            this.language = Locale.getDefault();
        }

        /**
         * Initializes App Connect with the values given to this builder.
         *
         * @return the initialized AppConnect (its members are static)
         * @throws IllegalArgumentException if the given sdkKey is null or empty
         */
        @UiThread
        public final AppConnect build() {

            // Checked before any global state is touched, so a null or empty key leaves an earlier
            // initialization in place.
            if (TextUtils.isEmpty(sdkKey)) {
                throw new IllegalArgumentException("sdkKey cannot be empty.");
            }

            // Clear the earlier instances.
            AppConnectServiceProvider.getInstance().clear();

            //initialize WorkManager
            WorkManagerJobScheduler.init(application);

            //initialize ApplicationContextProvider
            ApplicationContextProvider.init(application);

            // Replaces any config from an earlier build(). The set* calls below write into this
            // new instance, so values from an earlier build() are not carried over.
            AppConnectConfig.init(sdkKey);

            // Every value set on config before a client is created below is already visible to
            // that client.
            final AppConnectConfig config = AppConnectConfig.getInstance();
            // set framework if given
            config.setFramework(framework);
            //set device manager
            config.setDeviceManager(AppConnectDeviceManagerProvider.getDeviceManager());
            //set session drop duration
            config.setSessionDropDuration(sessionDropDuration);
            //set server url
            config.setServerUrl(this.url);
            //set network config if given
            config.setNetworkConfig(this.networkConfig);
            // set event collecting flag
            config.setEventCollectingDisabled(this.eventCollectingDisabled);
            // set notification config if given.
            config.setNotificationConfig(this.notificationConfig);
            // Set event storage limit if given
            config.setEventStorageLimit(eventStorageLimit);
            // Set event dispatch limit if given
            config.setEventDispatchLimit(eventDispatchLimit);
            //set APM configs if provided
            config.setAPMConfig(apmConfig);
            // Init AppConnect core client
            AppConnect.setCoreClient(AppConnectCoreProvider.getCoreClient());
            //set as initialized
            setInitialized(true);

            // The initialized flag is already true from here on. AppConnect getters stop throwing,
            // and clients not yet set come back null until their line below runs.
            ClientFactory clientFactory = new ClientFactory(config);
            //set sdk state
            AppConnect.setSdkStateClient(clientFactory.createSdkStateClient());
            // peekSdkStateClient() reads the field without the initialized check. init() runs
            // before the language is applied on the next line.
            AppConnect.peekSdkStateClient().init();
            //set preferred language configurations
            AppConnect.peekSdkStateClient().updateLanguageConfiguration(language);
            //initialize apm client
            AppConnect.setApmClient(new AppConnectApmClient());
            //initialize push client
            AppConnect.setPushClient(clientFactory.createPushClient());
            //initialize crash reporting
            AppConnect.setCrashReporting(AppConnectCrashReportFactory.create());
            //set snapshot client configurations
            config.setAppConnectSnapshotConfig(this.snapshotConfig);
            // Snapshot, screen tracking, in-app messaging and inbox configs are each stored on
            // config just before their client is created. Keep each pair in that order when moving
            // lines.
            AppConnect.setSnapshotClient(clientFactory.createSnapshotClient());
            // Store screen tracking configurations
            config.setScreenTrackingConfig(screenTrackingConfig);
            // Init screen tracker
            AppConnect.setScreenTracker(AppConnectScreenTrackerProvider.getScreenTracker());
            //set in app message config
            config.setInAppMessagingConfig(inAppMessagingConfig);
            //Init in app client
            AppConnect.setInAppMessagingClient(AppConnectInAppMessagingProvider.getInAppMessaging());
            //initialize geofencing client
            AppConnect.setGeofencingClient(AppConnectGeofencingFactory.create());
            //set inbox config and client
            config.setAppConnectInboxConfig(inboxConfig);
            AppConnect.setInboxClient(clientFactory.createInboxClient());
            AppConnect.setGoalClient(new AppConnectGoalClient());
            // Notify with initialization status.
            ConnectLog.getInstance().debug("AppConnect has been successfully initialized for " +
                    AppConnectPackageManagerProvider.getPackageManager().getAppName());
            return new AppConnect();
        }

        /**
         * Set APM config if provided
         *
         * @param apmConfig to collect performance events {@link AppConnectAPMConfig}
         * @return {@link Builder} instance
         */
        @Contract("_ -> this")
        public final Builder withAPMConfig(final AppConnectAPMConfig apmConfig) {
            // Null is stored as given and reaches AppConnectConfig.setAPMConfig() unchanged.
            this.apmConfig = apmConfig;
            return this;
        }

        /**
         * Mark SDK-managed MobileApp events as disabled.
         *
         * @param eventCollectingDisabled should be true if event collection is disabled; otherwise set to false.
         * @return {@link Builder} instance
         */
        @Contract("_ -> this")
        public final Builder withEventCollectingDisabled(final boolean eventCollectingDisabled) {
            this.eventCollectingDisabled = eventCollectingDisabled;
            return this;
        }

        /**
         * Limits maximum allowed number of events for a single dispatch request.
         *
         * @param eventDispatchLimit limits of event dispatch
         * @return {@link Builder} instance
         */
        @Contract("_ -> this")
        public final Builder withEventDispatchLimit(final int eventDispatchLimit) {
            // 0 or less is dropped later by AppConnectConfig.setEventDispatchLimit, leaving 15.
            // For example, 20 is kept and 0 leaves 15.
            this.eventDispatchLimit = eventDispatchLimit;
            return this;
        }

        /**
         * Sets the limit of maximum number of events to be stored locally.
         *
         * @param eventStorageLimit limit of local event storage
         * @return {@link Builder} instance
         */
        @Contract("_ -> this")
        public final Builder withEventStorageLimit(final int eventStorageLimit) {
            // 0 or less is dropped later by AppConnectConfig.setEventStorageLimit, leaving 5000.
            this.eventStorageLimit = eventStorageLimit;
            return this;
        }

        /**
         * Sets the framework used.
         *
         * @param framework framework to be set
         * @return {@link Builder} instance
         */
        @Contract("_ -> this")
        public final Builder withFramework(@Nullable final String framework) {
            // Null is allowed and clears any framework on the config at build().
            this.framework = framework;
            return this;
        }

        /**
         * Sets the config for in app messages.
         *
         * @param config {@link AppConnectInAppMessagingConfig}
         * @return {@link Builder} instance
         */
        @Contract("_ -> this")
        public final Builder withInAppMessagingConfig(final AppConnectInAppMessagingConfig config) {
            this.inAppMessagingConfig = config;
            return this;
        }

        /**
         * Sets the config for inbox
         *
         * @param inboxConfig {@link AppConnectInboxConfig}
         * @return {@link Builder} instance for chaining
         */
        @Contract("_ -> this")
        public final Builder withInboxConfig(final AppConnectInboxConfig inboxConfig) {
            this.inboxConfig = inboxConfig;
            return this;
        }

        /**
         * Sets the language used for the SDKS managed items, like the user interface of popups
         *
         * @param language to be set
         * @return {@link Builder} instance
         */
        @Contract("_ -> this")
        public final Builder withLanguage(@NonNull final Locale language) {
            this.language = language;
            return this;
        }

        /**
         * Provides a network configuration for this whole AppConnect instance.
         *
         * @param networkConfig configuration for the whole SDK instance to use
         * @return {@link Builder} instance
         */
        @Contract("_ -> this")
        public final Builder withNetworkConfig(final AppConnectNetworkConfig networkConfig) {
            this.networkConfig = networkConfig;
            return this;
        }

        /**
         * Sets the notification definitions.
         *
         * @param notificationConfig for notification definitions
         * @return {@link Builder} instance
         */
        @Contract("_ -> this")
        public final Builder withNotificationConfig(final AppConnectNotificationConfig notificationConfig) {
            this.notificationConfig = notificationConfig;
            return this;
        }

        /**
         * Sets the screen tracking configurations.
         *
         * @param screenTrackingConfig configuration to be used for initializing Screen tracking.
         * @return {@link Builder} instance
         */
        @Contract("_ -> this")
        public final Builder withScreenTrackingConfig(final AppConnectScreenTrackingConfig screenTrackingConfig) {
            this.screenTrackingConfig = screenTrackingConfig;
            return this;
        }

        /**
         * Sets the duration we should determine if a new session is started.
         *
         * @param duration session drop duration
         * @return {@link Builder} instance
         */
        @Contract("_ -> this")
        public final Builder withSessionDropDuration(final int duration) {
            // A negative value is dropped by AppConnectConfig, leaving 15000. 0 is stored.
            this.sessionDropDuration = duration;
            return this;
        }

        /**
         * Sets the snapshot configurations.
         *
         * @param appConnectSnapshotConfig configuration to be used initializing Snapshot collection.
         * @return {@link Builder} instance
         */
        @Contract("_ -> this")
        public final Builder withSnapshotConfig(final AppConnectSnapshotConfig appConnectSnapshotConfig) {
            this.snapshotConfig = appConnectSnapshotConfig;
            return this;
        }

        /**
         * Provides a url for this whole AppConnect instance.
         *
         * @param url url which should be used while initializing Connect instance
         * @return {@link Builder} instance
         */
        @Contract("_ -> this")
        public final Builder withUrl(final String url) {
            // Left unset, build() passes null to AppConnectConfig.setServerUrl().
            this.url = url;
            return this;
        }
    }
}
