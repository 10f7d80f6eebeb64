/*
 * Persists the device ID, push token and chosen language as strings in a separate
 * SharedPreferences file named by getFileName. The preferences object itself is obtained through
 * the AppConnectPreferences base class. Each getter returns null when its key was never written.
 * The device ID write uses commit, which blocks until the value is stored, while push-token and
 * language writes use apply, which updates memory at once and writes to disk later.
 */
package com.valranix.appconnect.sdk.util.device;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.AppConnectSharedPreferencesProvider;
import com.valranix.appconnect.sdk.util.AppConnectPreferences;

/**
 * Persistent storage implementation of {@link DeviceInformationContainer}.
 * <p>
 * Stores values in SharedPreferences API, using a separated XML file.
 */
final class DeviceInformationPreferences extends AppConnectPreferences
        implements DeviceInformationContainer {
    private static final String PUSH_TOKEN_KEY = "1a9447946bf6229f8abb598260f6e489562ec141";
    private static final String DEVICE_ID_KEY = "5f7757c5d3be4da0b60aaf5d6b7d9a4bcd2088df";
    private static final String LANGUAGE_KEY =
            "e11523c5ff23fc1600aca2d8ee5adb542c5ce4b3";

    public DeviceInformationPreferences(AppConnectSharedPreferencesProvider preferencesProvider) {
        super(preferencesProvider);
    }

    @Nullable
    @Override
    public String getDeviceId() {
        return getPreferences().getString(DEVICE_ID_KEY, null);
    }

    @Nullable
    @Override
    public String getLanguage() {
        return getPreferences().getString(LANGUAGE_KEY, null);
    }

    @Nullable
    @Override
    public String getPushToken() {
        return getPreferences().getString(PUSH_TOKEN_KEY, null);
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void putDeviceId(String deviceId) {
        // commit writes synchronously; DeviceManager calls this from its background resolver
        // thread, so the blocking disk write stays off the thread that built the manager.
        getPreferences().edit().putString(DEVICE_ID_KEY, deviceId).commit();
    }

    @Override
    public void putPushToken(String token) {
        getPreferences().edit().putString(PUSH_TOKEN_KEY, token).apply();
    }

    @Override
    public void removePushToken() {
        // Removing the key, rather than writing an empty value, makes getPushToken return null
        // again.
        getPreferences().edit().remove(PUSH_TOKEN_KEY).apply();
    }

    @Override
    public void setLanguage(@NonNull String language) {
        getPreferences().edit()
                .putString(LANGUAGE_KEY, language)
                .apply();
    }

    /**
     * Name of the separate preferences file that holds these three keys.
     */
    @Override
    public String getFileName() {
        return "3a0ccd32abf1f7e86be62e822854322c4fbade89";
    }
}
