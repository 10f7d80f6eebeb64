/*
 * Holds the changeable identity of the device (id, push token, language) and a fixed device type.
 * Each setter stores the new value and then notifies the subscribers with this Device, so
 * listeners read the updated value. The fields are volatile so a value set on one thread is seen
 * by readers on another. transient keeps the subscription manager out of Moshi's JSON.
 */
package com.valranix.appconnect.sdk.network.models;

import com.squareup.moshi.Json;
import com.valranix.appconnect.sdk.util.subscription.Subscriber;
import com.valranix.appconnect.sdk.util.subscription.SubscriptionManager;

/**
 * The device the SDK reports as. Subscribers hear each change of the device id, push token or
 * language.
 */
public final class Device {

    @Json(name = "deviceId")
    private volatile String deviceId;

    @Json(name = "pushToken")
    private volatile String pushToken;

    @Json(name = "deviceType")
    private final String deviceType;

    @Json(name = "languageCode")
    private volatile String languageCode;

    private final transient SubscriptionManager<Device> updateSubscriptions = new SubscriptionManager<>();

    public Device(final String deviceId, final String pushToken, final String deviceType, final String languageCode) {
        this.deviceId = deviceId;
        this.pushToken = pushToken;
        this.deviceType = deviceType;
        this.languageCode = languageCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
        // There is no check for an unchanged value, so setting the same id twice notifies
        // subscribers twice.
        updateSubscriptions.notifySubscribers(this);
    }

    public void setPushToken(final String pushToken) {
        this.pushToken = pushToken;
        updateSubscriptions.notifySubscribers(this);
    }

    public void setLanguageCode(final String languageCode) {
        this.languageCode = languageCode;
        updateSubscriptions.notifySubscribers(this);
    }

    public void addOnDeviceUpdatedSubscription(final Subscriber<Device> subscriber) {
        updateSubscriptions.subscribe(subscriber);
    }

    public void removeOnDeviceUpdatedSubscription(final Subscriber<Device> subscriber) {
        updateSubscriptions.unSubscribe(subscriber);
    }
}
