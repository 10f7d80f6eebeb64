package com.valranix.appconnect.sdk.iamessaging;

import androidx.annotation.Nullable;

/**
 * Representation of an in-app message trigger context.
 */
final class TriggerContext {
    /**
     * Creates a new trigger context instance.
     *
     * @param sessionId  The session ID.
     * @param customerId The customer ID of the user attached to the current session.
     * @param deviceId   The unique device ID.
     */
    public TriggerContext(@Nullable String sessionId, @Nullable String customerId, @Nullable String deviceId) {
        // Holds the identifiers a trigger evaluator gets for one event. Any of them may be null,
        // for example the device ID when no device is known, and none change after construction.
        this.sessionId = sessionId;
        this.customerId = customerId;
        this.deviceId = deviceId;
    }

    @Nullable
    private final String sessionId;

    @Nullable
    private final String customerId;

    @Nullable
    private final String deviceId;

    /**
     * Returns the current session ID.
     *
     * @return The session ID.
     */
    @Nullable
    public final String getSessionId() {
        return sessionId;
    }

    /**
     * Returns the current customer ID.
     *
     * @return The customer ID.
     */
    @Nullable
    public final String getCustomerId() {
        return customerId;
    }

    /**
     * Returns the unique device ID.
     *
     * @return The device ID.
     */
    @Nullable
    public final String getDeviceId() {
        return deviceId;
    }
}
