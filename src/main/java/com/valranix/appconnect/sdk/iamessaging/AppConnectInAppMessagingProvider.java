/*
 * Static entry point that hands out the InAppMessagingManager singleton under two interfaces, one
 * for client calls and one for broadcast subscription. Both getters return the same instance.
 */
package com.valranix.appconnect.sdk.iamessaging;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AppConnectInAppMessagingProvider {

	private AppConnectInAppMessagingProvider() {
	}

	/**
	 * Returns a client interface to interact with in-app messaging.
	 */
	public static InAppMessagingClient getInAppMessaging() {
		return InAppMessagingManager.getInstance();
	}

	public static InAppMessagingBroadcastSubscriber getInAppMessagingBroadcast() {
		return InAppMessagingManager.getInstance();
	}
}
