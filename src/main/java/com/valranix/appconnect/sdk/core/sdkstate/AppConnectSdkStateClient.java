/*
 * Connects the shared state client to concrete SDK services by passing its parent an anonymous
 * dependency object. The getters return the constructor arguments, except for the context
 * provider, application state tracker and JSON converter, which come from process-wide singletons.
 * The two create methods build a new event collector over the given core and a new
 * preferences-backed storage on each call. The parent reads each dependency once, while it is
 * being constructed.
 */
package com.valranix.appconnect.sdk.core.sdkstate;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.valranix.appconnect.sdk.AppConnectSharedPreferencesProvider;
import com.valranix.appconnect.sdk.ApplicationContextProvider;
import com.valranix.appconnect.sdk.analytics.session.AppConnectSessionStateController;
import com.valranix.appconnect.sdk.analytics.state.AppConnectApplicationStateTracker;
import com.valranix.appconnect.sdk.analytics.state.ApplicationStateTracker;
import com.valranix.appconnect.sdk.core.AppConnectCore;
import com.valranix.appconnect.sdk.network.AppConnectJsonConverter;
import com.valranix.appconnect.sdk.network.models.DeviceProperty;
import com.valranix.appconnect.sdk.util.Converter;
import com.valranix.appconnect.sdk.util.HashUtil;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AppConnectSdkStateClient
		extends SdkStateClientImpl {

	public AppConnectSdkStateClient(@NonNull final AppConnectCore core,
									@NonNull final AppConnectSharedPreferencesProvider sharedPreferencesProvider,
	                                @NonNull final AppConnectSessionStateController sessionStateController,
	                                @NonNull final DeviceProperty deviceProperty) {
		// The anonymous object closes over the constructor arguments, which is why they are final,
		// and its getters hand them back.
		super(new SdkStateDependencies() {
			@Override
			public final AppConnectSessionStateController getSessionStateController() {
				return sessionStateController;
			}

			@Override
			public final SdkStateEventCollector createEventCollector() {
				return new SdkStateEventCollectorImpl(core);
			}

			@Override
			public final SdkStateStorage createStorage() {
				return new SdkStatePreferences(sharedPreferencesProvider);
			}

			@Override
			public final DeviceProperty getDeviceProperty() {
				return deviceProperty;
			}

			@Override
			public final ApplicationContextProvider getContextProvider() {
				return ApplicationContextProvider.getInstance();
			}

			@Override
			public final AppConnectApplicationStateTracker getApplicationStateTracker() {
				return ApplicationStateTracker.getInstance();
			}

			@Override
			public final AppConnectJsonConverter getJsonConverter() {
				return AppConnectJsonConverter.getInstance();
			}

			@Override
			public final Converter<String, String> getHashConverter() {
				// A new converter is built on every call. It maps a string to the result of
				// HashUtil.md5, which the parent applies to the notification settings JSON before
				// comparing and caching it.
				return new Converter<String, String>() {
					@Nullable
					@Override
					public final String convert(@NonNull final String source) {
						return HashUtil.md5(source);
					}
				};
			}
		});
	}
}
