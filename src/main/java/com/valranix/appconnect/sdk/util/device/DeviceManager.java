/*
 * Builds and keeps one Device model for this install (ID, push token, phone or tablet type,
 * language) and answers device and network queries for the SDK. The constructor reads the stored
 * device ID. If it is empty, a background thread tries the advertising ID, then the Android ID
 * below API level 29, then a random UUID, and stores the result both in preferences and on the
 * Device. Until that thread finishes, the Device holds the empty stored value. The language and
 * push-token setters update preferences and the Device together, and language changes are also
 * pushed to subscribers.
 */
package com.valranix.appconnect.sdk.util.device;

import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.valranix.appconnect.sdk.ApplicationContextProvider;
import com.valranix.appconnect.sdk.R;
import com.valranix.appconnect.sdk.network.models.Device;
import com.valranix.appconnect.sdk.util.Logger;
import com.valranix.appconnect.sdk.util.ResourceRepository;
import com.valranix.appconnect.sdk.util.SystemServiceRepository;
import com.valranix.appconnect.sdk.util.TextUtils;
import com.valranix.appconnect.sdk.util.subscription.Subscriber;
import com.valranix.appconnect.sdk.util.subscription.SubscriptionManager;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.jetbrains.annotations.Contract;

/**
 * Internal implementation for {@link AppConnectDeviceManager}.
 */
public final class DeviceManager implements AppConnectDeviceManager {

    private final ResourceRepository resources;
    private final SystemServiceRepository systemServices;
    private final ApplicationContextProvider contextProvider;
    private final DeviceInformationContainer deviceInformation;
    private final Device device;
    private final Logger logger;
    private final DeviceInfoHolder infoHolder;
    private final SubscriptionManager<String> languageSubscribers;
    private final DeviceIdFallbackGuard fallbackGuard;

    public DeviceManager(
            final ResourceRepository resources,
            final SystemServiceRepository systemServices,
            final ApplicationContextProvider contextProvider,
            final DeviceInformationContainer deviceInformation,
            final DeviceInfoHolder infoHolder,
            final DeviceIdFallbackGuard fallbackGuard,
            final Logger logger) {
        this.resources = resources;
        this.systemServices = systemServices;
        this.contextProvider = contextProvider;
        this.deviceInformation = deviceInformation;
        this.infoHolder = infoHolder;
        this.fallbackGuard = fallbackGuard;
        this.logger = logger;

        // When an ID was stored on an earlier run, no thread is created, so the same ID is reused
        // across launches.
        String deviceId = this.deviceInformation.getDeviceId();
        Thread deviceIdThread = null;

        if (TextUtils.isEmpty(deviceId)) {
            // Resolve the device ID off the calling thread.
            ThreadFactory factory = Executors.defaultThreadFactory();

            Runnable task = new Runnable() {
                @Override
                public void run() {
                    String deviceId = null;

                    // Try to resolve with advertising ID.
                    deviceId = new AdvertisingIdProvider(DeviceManager.this.contextProvider).resolveId();

                    // Try to resolve with Android ID.
                    if (TextUtils.isEmpty(deviceId)) {
                        logger.debug("Can't find advertising ID.");

                        // Android ID is tried only below API level 29; from 29 upward, a missing
                        // advertising ID goes straight to the UUID.
                        if (Build.VERSION.SDK_INT < 29) {
                            logger.debug("falling back to AndroidId");

                            deviceId = new AndroidIdProvider(DeviceManager.this.contextProvider).resolveId();
                        }
                    }

                    // Try to resolve with UUID.
                    if (TextUtils.isEmpty(deviceId)) {
                        logger.debug("falling back to UUID");

                        // A UUID is always non-empty, so by this point deviceId holds a value and
                        // the next construction will find it stored.
                        deviceId = new UuidProvider().resolveId();
                    }

                    // Persisting makes the next launch skip resolution, and setting the ID on the
                    // Device replaces the empty value captured when it was built.
                    DeviceManager.this.deviceInformation.putDeviceId(deviceId);
                    DeviceManager.this.device.setDeviceId(deviceId);
                }
            };

            // Started once this.device exists below: the task sets the resolved id on it.
            deviceIdThread = factory.newThread(task);
        }

        String pushToken = this.deviceInformation.getPushToken();
        // The type comes from the bundled appconnect_isTablet boolean resource, read through the
        // resource repository.
        String deviceType = isTablet() ? "ANDROID_TABLET" : "ANDROID_PHONE";
        // The Device starts with the system locale's language, not a saved one; getLanguage is
        // what consults the saved value.
        String language = Locale.getDefault().getLanguage();
        this.device = new Device(deviceId, pushToken, deviceType, language);
        // The thread starts only after device is assigned, because the task calls
        // device.setDeviceId and would hit a null field if it ran earlier.
        if (deviceIdThread != null) {
            deviceIdThread.start();
        }

        languageSubscribers = new SubscriptionManager<>();
    }

    @Contract(pure = true)
    @Override
    public synchronized Device getDevice() {
        return device;
    }

    @Contract(pure = true)
    @Override
    @NonNull
    public String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    @NonNull
    @Override
    public String getDeviceCarrier() {
        TelephonyManager telephonyManager = systemServices.getTelephonyManager();
        // A missing telephony service yields an empty string, so the @NonNull contract holds.
        if (telephonyManager == null) {
            return "";
        } else {
            String carrier = telephonyManager.getNetworkOperatorName();
            return carrier == null ? "" : carrier;
        }
    }

    @Contract(pure = true)
    @Override
    @NonNull
    public String getDeviceModel() {
        return Build.MODEL;
    }

    @Contract(pure = true)
    @Override
    @NonNull
    public String getDeviceOSVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    @NonNull
    public String getLanguage() {
        String savedLanguage = deviceInformation.getLanguage();

        // A saved language wins; with nothing saved on an English-locale device, this returns
        // "en".
        if (TextUtils.isEmpty(savedLanguage)) {
            return Locale.getDefault().getLanguage();
        }

        return savedLanguage;
    }

    @Override
    @NonNull
    public String getNetworkCountry() {
        TelephonyManager telephonyManager = systemServices.getTelephonyManager();
        if (telephonyManager == null) {
            return "";
        } else {
            String country = telephonyManager.getNetworkCountryIso();
            // Upper-casing with Locale.US gives a fixed result such as "us" to "US", whatever the
            // default locale's case rules are.
            return country == null ? "" : country.toUpperCase(Locale.US);
        }
    }

    @Override
    public boolean isTablet() {
        return resources.getBoolean(R.bool.appconnect_isTablet);
    }

    @Override
    public void removePushToken() {
        deviceInformation.removePushToken();
        // Both the stored and the in-memory copies are cleared, so getDevice no longer carries a
        // token.
        device.setPushToken(null);
    }

    @Override
    public boolean setLanguage(@NonNull String language) {
        String savedLanguage = deviceInformation.getLanguage();

        // Resending the saved value returns false and notifies no one; a first call with nothing
        // saved always proceeds.
        if (!TextUtils.isEmpty(savedLanguage) && savedLanguage.equals(language)) {
            logger.error("Unable to update language. Language not changed:" + savedLanguage);
            return false;
        }

        // The Device and preferences are updated before subscribers are notified, so a subscriber
        // calling getLanguage sees the new value.
        this.device.setLanguageCode(language);
        deviceInformation.setLanguage(language);
        languageSubscribers.notifySubscribers(language);
        return true;
    }

    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public boolean setPushToken(@NonNull String token) {
        // An empty token never counts as unchanged, so setPushToken("") stores the empty value and
        // returns true.
        if (!TextUtils.isEmpty(token) && token.equals(deviceInformation.getPushToken())) {
            logger.error("Unable to update push token. Token not changed:" + token);
            return false;
        }

        deviceInformation.putPushToken(token);
        device.setPushToken(token);
        return true;
    }

    @Override
    public void subscribeLanguageChanges(Subscriber<String> subscriber) {
        languageSubscribers.subscribe(subscriber);
    }

    @Override
    public void unsubscribeLanguageChanges(Subscriber<String> subscriber) {
        languageSubscribers.unSubscribe(subscriber);
    }
}
