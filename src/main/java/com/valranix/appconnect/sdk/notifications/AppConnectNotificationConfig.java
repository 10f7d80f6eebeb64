/*
 * Groups how the SDK presents notifications: icon resources, the default channel settings and an
 * optional listener for custom button actions. Only the icons and the listener have setters; the
 * channel id, name and importance keep the values they are given here.
 */
package com.valranix.appconnect.sdk.notifications;

import android.app.NotificationManager;

/**
 * How the SDK shows notifications: icons, default channel and the custom action listener.
 * Icons left at 0 fall back to the application icon.
 */
public class AppConnectNotificationConfig {

    private int smallNotificationIcon;
    private int largeNotificationIcon;
    /**
     * The default channel fields are only read through getters and no setter changes them, so
     * every instance reports this id, this name and NotificationManager's default importance.
     */
    private String defaultNotificationChannelId = "appconnect_default_channel";
    private String defaultNotificationChannelName = "Bildirimler";
    private int defaultNotificationChannelImportance = NotificationManager.IMPORTANCE_DEFAULT;
    /**
     * Null until setOnCustomNotificationActionListener is called, so callers of the getter must
     * handle null.
     */
    private OnCustomNotificationActionListener onCustomNotificationActionListener;

    public int getSmallNotificationIcon() {
        return smallNotificationIcon;
    }

    public int getLargeNotificationIcon() {
        return largeNotificationIcon;
    }

    public String getDefaultNotificationChannelId() {
        return defaultNotificationChannelId;
    }

    public String getDefaultNotificationChannelName() {
        return defaultNotificationChannelName;
    }

    public int getDefaultNotificationChannelImportance() {
        return defaultNotificationChannelImportance;
    }

    public OnCustomNotificationActionListener getOnCustomNotificationActionListener() {
        return onCustomNotificationActionListener;
    }

    public void setSmallNotificationIcon(int smallNotificationIcon) {
        this.smallNotificationIcon = smallNotificationIcon;
    }

    public void setLargeNotificationIcon(int largeNotificationIcon) {
        this.largeNotificationIcon = largeNotificationIcon;
    }

    public void setOnCustomNotificationActionListener(OnCustomNotificationActionListener onCustomNotificationActionListener) {
        this.onCustomNotificationActionListener = onCustomNotificationActionListener;
    }
}
