/*
 * Tracks SDK-level state across sessions and application state changes and reports it as events.
 * The constructor pulls every collaborator from a dependency object, and init subscribes the
 * instance to session and application state changes. After that the callbacks drive the work: a
 * session start records the first open and the stored version, and both a session start and
 * application state 0 refresh the notification settings. Notification settings are compared by
 * their hashed JSON against the stored copy, so an update event is collected only when that string
 * changes.
 */
package com.valranix.appconnect.sdk.core.sdkstate;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.AppConnectNotificationManagerCompat;
import com.valranix.appconnect.sdk.ApplicationContextProvider;
import com.valranix.appconnect.sdk.analytics.session.AppConnectSessionStateController;
import com.valranix.appconnect.sdk.analytics.session.SessionStateSubscriber;
import com.valranix.appconnect.sdk.analytics.state.AppConnectApplicationStateTracker;
import com.valranix.appconnect.sdk.analytics.state.ApplicationStateSubscriber;
import com.valranix.appconnect.sdk.network.AppConnectJsonConverter;
import com.valranix.appconnect.sdk.network.models.ClientSession;
import com.valranix.appconnect.sdk.network.models.DeviceProperty;
import com.valranix.appconnect.sdk.util.Converter;
import com.valranix.appconnect.sdk.util.TextUtils;

import java.util.Locale;

class SdkStateClientImpl
        implements SessionStateSubscriber, ApplicationStateSubscriber, SdkStateClient {

    private AppConnectSessionStateController sessionStateController;
    private SdkStateEventCollector eventCollector;
    private SdkStateStorage storage;
    private DeviceProperty deviceProperty;
    private ApplicationContextProvider contextProvider;
    private AppConnectApplicationStateTracker applicationStateTracker;
    private AppConnectJsonConverter jsonConverter;
    private Converter<String, String> hashConverter;
    /**
     * Set when a session start finds no stored version, and cleared again when that session
     * expires.
     */
    private boolean firstOpenEventTriggered;

    public SdkStateClientImpl(final SdkStateDependencies dependencies) {
        this.sessionStateController = dependencies.getSessionStateController();
        this.eventCollector = dependencies.createEventCollector();
        this.storage = dependencies.createStorage();
        this.deviceProperty = dependencies.getDeviceProperty();
        this.contextProvider = dependencies.getContextProvider();
        this.applicationStateTracker = dependencies.getApplicationStateTracker();
        this.jsonConverter = dependencies.getJsonConverter();
        this.hashConverter = dependencies.getHashConverter();
    }

    /**
     * Builds the current settings from the notification manager, turns them into hashed JSON and
     * compares the result with the stored string. The new value is stored before the event is
     * collected. On the first run nothing is stored yet, equals on null is false, and so the event
     * is sent.
     */
    private void updateNotificationSettings() {
        final AppConnectNotificationManagerCompat notificationManager = contextProvider.getNotificationManager();
        final NotificationSettings currentSettings = new NotificationSettings(
                notificationManager.areNotificationsEnabled(),
                notificationManager.getChannels()
        );

        final String hashedSettings = toHashedJson(currentSettings);
        final String cachedSettings = storage.getNotificationSettings();
        if (!hashedSettings.equals(cachedSettings)) {
            storage.setNotificationSettings(hashedSettings);
            eventCollector.collectUpdateSettings(currentSettings);
        }
    }

    @Override
    public void init() {
        // Nothing happens until init runs, because every state callback below depends on these two
        // subscriptions.
        sessionStateController.subscribeSessionStateChanges(this,false);
        applicationStateTracker.subscribeToApplicationState(this);
    }

    @Override
    public boolean isFirstOpenEventTriggered() {
        return firstOpenEventTriggered;
    }

    @Override
    public void onApplicationStateChanged(final int state) {
        if (state == 0) {
            updateNotificationSettings();
        }
    }

    @Override
    public void onSessionExpired(final ClientSession clientSession) {
        firstOpenEventTriggered = false;
    }

    @Override
    public void onSessionStart(final ClientSession clientSession) {
        // An empty stored version marks the first session on this storage, so the first open event
        // fires. The version written just below keeps later sessions from repeating it.
        if (TextUtils.isEmpty(storage.getLastVersion())) {
            firstOpenEventTriggered = true;
            eventCollector.collectFirstOpenEvent();
        }

        storage.setLastVersion(deviceProperty.getSdkVersion());

        updateNotificationSettings();
    }

    @Override
    public void updateLanguageConfiguration(@NonNull final Locale locale) {
        AppConnect.getCoreClient().updateLanguage(locale);
    }

    private String toHashedJson(final Object object) {
        final String settingsJson = jsonConverter.toJson(object);
        final String hashedSettings = hashConverter.convert(settingsJson);
        // Falls back to the raw JSON when the hash comes back empty, so the comparison still works
        // on the full JSON string.
        return TextUtils.isEmpty(hashedSettings) ? settingsJson : hashedSettings;
    }
}
