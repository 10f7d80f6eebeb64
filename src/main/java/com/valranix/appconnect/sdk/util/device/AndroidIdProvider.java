package com.valranix.appconnect.sdk.util.device;

import android.annotation.SuppressLint;
import android.provider.Settings;

import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.ApplicationContextProvider;

/**
 * Provides Android ID for device.
 */
final class AndroidIdProvider implements DeviceIdSource {
    // Android ID value that is treated as invalid.
    private static final String invalidId = "9774d56d682e549c";
    private final ApplicationContextProvider contextProvider;

    /**
     * Creates a new instance of {@code AndroidIdProvider} class.
     *
     * @param contextProvider a {@link ApplicationContextProvider}
     *                        object to be used for internals, must be
     *                        non-null.
     */
    public AndroidIdProvider(ApplicationContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @SuppressLint("HardwareIds")
    @Nullable
    @Override
    public String resolveId() {
        String id = Settings.Secure.getString(contextProvider.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // A matching value becomes null so the caller falls through to the UUID step. A null from
        // Settings passes through unchanged.
        if (invalidId.equals(id)) {
            id = null;
        }

        return id;
    }
}
