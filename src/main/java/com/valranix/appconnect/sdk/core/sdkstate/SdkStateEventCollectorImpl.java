/*
 * Turns state client requests into events handed to the core: either a bare firstOpen event, or a
 * device.update.settings event that carries the notification settings object under the
 * notification attribute.
 */
package com.valranix.appconnect.sdk.core.sdkstate;

import com.valranix.appconnect.sdk.core.AppConnectCore;
import com.valranix.appconnect.sdk.core.event.EventBuilder;

public class SdkStateEventCollectorImpl
		implements SdkStateEventCollector {

	private AppConnectCore core;

	public SdkStateEventCollectorImpl(final AppConnectCore core) {
		this.core = core;
	}

	@Override
	public void collectFirstOpenEvent() {
		core.collectEvent(EventBuilder.newBuilder("firstOpen")
				.build());
	}

	@Override
	public void collectUpdateSettings(
			final NotificationSettings notificationSettings) {
		core.collectEvent(EventBuilder.newBuilder("device.update.settings")
				.addAttributes("notification", notificationSettings)
				.build());
	}
}
