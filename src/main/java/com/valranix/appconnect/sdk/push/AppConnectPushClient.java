/*
 * Implements PushClient: it writes the token to AppConnectDeviceManager, flips the enabled flag on
 * the push config and fans push lifecycle calls out to registered subscribers. Subscribers live in
 * a CopyOnWriteArrayList, so registration and delivery may run on different threads. Every notify
 * method walks a copy of the list and calls each subscriber in registration order. A subscriber
 * that throws stops delivery to the subscribers after it, since no call is guarded.
 */
package com.valranix.appconnect.sdk.push;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.AppConnectConfig;
import com.valranix.appconnect.sdk.network.models.PushNotification;
import com.valranix.appconnect.sdk.util.device.AppConnectDeviceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The push client created by {@code AppConnect.Builder.build()}. It keeps the push token on the
 * device, the enabled flag in the push config, and hands push messages to its subscribers (goals,
 * inbox).
 */
public final class AppConnectPushClient implements PushClient {

    private final AppConnectConfig config;
    private final AppConnectDeviceManager deviceManager;
    /**
     * Holds each subscriber at most once; subscribePushMessages filters out duplicates and null.
     */
    private final List<PushNotificationSubscriber> subscribers = new CopyOnWriteArrayList<>();

    public AppConnectPushClient(final AppConnectConfig config,
                                final AppConnectDeviceManager deviceManager) {
        this.config = config;
        this.deviceManager = deviceManager;
    }

    @Override
    public void setPushToken(@NonNull final String token) {
        deviceManager.setPushToken(token);
    }

    @Override
    public int enable() {
        config.getPushConfig().setEnabled(true);
        // Always returns 0, because the flag is set unconditionally.
        return 0;
    }

    @Override
    public void disable() {
        config.getPushConfig().setEnabled(false);
    }

    @Override
    public void subscribePushMessages(final PushNotificationSubscriber subscriber) {
        // The contains check makes a repeated subscription a no-op, so a subscriber is never
        // called twice for one message.
        if (subscriber != null && !subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    @Override
    public void unsubscribePushMessages(final PushNotificationSubscriber subscriber) {
        // Removing a null or unknown subscriber leaves the list unchanged.
        subscribers.remove(subscriber);
    }

    @Override
    public void notifyPushMessageReceived(@NonNull final PushNotification pushNotification) {
        // Iterating over a copy means a subscriber that subscribes or unsubscribes during its
        // callback changes only later deliveries, not this one.
        for (final PushNotificationSubscriber subscriber : new ArrayList<>(subscribers)) {
            subscriber.onPushMessageReceive(pushNotification);
        }
    }

    @Override
    public void notifyPushMessageOpen(@Nullable final String messageId, @Nullable final String scheduleId) {
        for (final PushNotificationSubscriber subscriber : new ArrayList<>(subscribers)) {
            subscriber.onPushMessageOpen(messageId, scheduleId);
        }
    }

    @Override
    public void notifyPushMessageDismiss(@Nullable final String messageId, @Nullable final String scheduleId) {
        for (final PushNotificationSubscriber subscriber : new ArrayList<>(subscribers)) {
            subscriber.onPushMessageDismiss(messageId, scheduleId);
        }
    }

    @Override
    public void notifyPushMessageButtonClick(@Nullable final String messageId, @Nullable final String scheduleId,
                                             @NonNull final String buttonId) {
        for (final PushNotificationSubscriber subscriber : new ArrayList<>(subscribers)) {
            subscriber.onPushMessageButtonClick(messageId, scheduleId, buttonId);
        }
    }
}
