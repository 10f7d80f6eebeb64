/*
 * Collects the first-open event and notification-settings update events.
 */
package com.valranix.appconnect.sdk.core.sdkstate;

interface SdkStateEventCollector {

    void collectFirstOpenEvent();

    void collectUpdateSettings(NotificationSettings notificationSettings);
}
