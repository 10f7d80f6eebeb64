package com.valranix.appconnect.sdk.util.device;

import androidx.annotation.Nullable;

/**
 * Provides an ID for the device.
 */
interface DeviceIdSource {

    /**
     * Returns an identifier for the device.
     *
     * @return an identifier for the device,
     * or {@code null} if it cannot be determined.
     */
    @Nullable
    String resolveId();
}
