/*
 * Reads device facts (brand, model, OS version, carrier, network country, tablet form), builds the
 * Device model, and holds the language and push token settings. Language changes reach subscribers
 * registered through subscribeLanguageChanges until they are passed to unsubscribeLanguageChanges.
 */
package com.valranix.appconnect.sdk.util.device;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.network.models.Device;
import com.valranix.appconnect.sdk.util.subscription.Subscriber;

/**
 * Device facts and settings the SDK reports. {@link DeviceManager} is the implementation.
 */
public interface AppConnectDeviceManager {

    Device getDevice();

    String getDeviceBrand();

    String getDeviceCarrier();

    String getDeviceModel();

    String getDeviceOSVersion();

    String getLanguage();

    String getNetworkCountry();

    boolean isTablet();

    void removePushToken();

    boolean setLanguage(@NonNull String language);

    boolean setPushToken(@NonNull String token);

    void subscribeLanguageChanges(Subscriber<String> subscriber);

    void unsubscribeLanguageChanges(Subscriber<String> subscriber);
}
