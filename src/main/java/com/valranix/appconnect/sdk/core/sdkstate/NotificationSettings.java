/*
 * Carries whether notifications are enabled and the per-channel settings, using matching key names
 * for JSON and for map conversion. The state client hashes it for change detection and sends it as
 * an event attribute.
 */
package com.valranix.appconnect.sdk.core.sdkstate;

import androidx.annotation.Nullable;
import androidx.annotation.Size;

import com.valranix.appconnect.sdk.annotations.MapProperty;
import com.squareup.moshi.Json;

import java.util.List;

final class NotificationSettings {

	@Json(name = "enabled")
	@MapProperty("enabled")
	private final boolean enabled;

	@Json(name = "channels")
	@MapProperty("channels")
	@Nullable
	private final List<NotificationChannelSettings> channels;

	public NotificationSettings(final boolean enabled,
	                            @Nullable @Size(min = 1) final List<NotificationChannelSettings> channels) {
		this.enabled = enabled;
		this.channels = channels;
	}
}
