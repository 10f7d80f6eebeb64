/*
 * Immutable settings of one channel. Each field has the same Moshi JSON name and map key, so both
 * forms use id, name and enabled.
 */
package com.valranix.appconnect.sdk.core.sdkstate;

import com.squareup.moshi.Json;
import com.valranix.appconnect.sdk.annotations.MapProperty;

/**
 * One notification channel of the app and whether it is enabled.
 */
public final class NotificationChannelSettings {

    @Json(name = "id")
    @MapProperty("id")
    private final String id;

    @Json(name = "name")
    @MapProperty("name")
    private final String name;

    @Json(name = "enabled")
    @MapProperty("enabled")
    private final boolean enabled;

    /**
     * No validation is done: a null id or name is kept as given.
     */
    public NotificationChannelSettings(final String id, final String name, final boolean enabled) {
        this.id = id;
        this.name = name;
        this.enabled = enabled;
    }
}
