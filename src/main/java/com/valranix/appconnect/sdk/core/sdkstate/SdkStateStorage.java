/*
 * Persists the last recorded SDK version and the notification settings as strings; the setters
 * take non-null values.
 */
package com.valranix.appconnect.sdk.core.sdkstate;

import androidx.annotation.NonNull;

interface SdkStateStorage {

    String getLastVersion();

    void setLastVersion(@NonNull String sdkVersion);

    String getNotificationSettings();

    void setNotificationSettings(@NonNull String notificationSettings);
}
