package com.valranix.appconnect.sdk.util.device;

import androidx.annotation.NonNull;

import java.util.UUID;

/**
 * Provides a generated UUID for device, in case Android ID
 * is not usable or unable to resolve.
 */
final class UuidProvider implements DeviceIdSource {

    public UuidProvider() {}

    @Override
    @NonNull
    public String resolveId() {
        // Produces a new random value on every call. It stays stable only because DeviceManager
        // persists the first result.
        return UUID.randomUUID().toString();
    }
}
