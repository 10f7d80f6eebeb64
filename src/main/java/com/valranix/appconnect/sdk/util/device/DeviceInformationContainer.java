/*
 * Package-private store for the device id, push token and language, usable only inside this
 * package.
 */
package com.valranix.appconnect.sdk.util.device;

import androidx.annotation.NonNull;

interface DeviceInformationContainer {

    String getDeviceId();

    String getLanguage();

    String getPushToken();

    void putDeviceId(String deviceId);

    void putPushToken(String token);

    void removePushToken();

    void setLanguage(@NonNull String language);
}
