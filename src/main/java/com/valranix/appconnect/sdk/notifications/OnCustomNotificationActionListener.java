/*
 * Single callback that the host app registers on AppConnectNotificationConfig; it receives a
 * Context and the notification attributes as a string map.
 */
package com.valranix.appconnect.sdk.notifications;

import android.content.Context;

import java.util.HashMap;

/**
 * Handles the CUSTOM action of a notification button with the notification's attributes.
 */
public interface OnCustomNotificationActionListener {

    void onCustomNotificationReceived(Context context, HashMap<String, String> attributes);
}
