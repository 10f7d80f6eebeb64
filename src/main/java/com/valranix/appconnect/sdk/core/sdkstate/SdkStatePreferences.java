/*
 * Persists the last recorded SDK version and the hashed notification settings as strings in the
 * preferences supplied by its base class. Each value sits under one fixed key that its getter and
 * setter share.
 */
package com.valranix.appconnect.sdk.core.sdkstate;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.AppConnectSharedPreferencesProvider;
import com.valranix.appconnect.sdk.util.AppConnectPreferences;

public class SdkStatePreferences
		extends AppConnectPreferences
		implements SdkStateStorage {


	public SdkStatePreferences(final AppConnectSharedPreferencesProvider preferencesProvider) {
		super(preferencesProvider);
	}

	@Nullable
	@Override
	public String getLastVersion() {
		// The value is null until it is first set, which the state client reads as a first open.
		return getPreferences().getString("8370f97799332faf526f4a78a20044f760b222d0", null);
	}

	@Override
	public String getNotificationSettings() {
		return getPreferences().getString("f4c47a6ffd332f1e665e3069c69d1fd74cfb5c66", null);
	}

	@Override
	public void setLastVersion(@NonNull final String sdkVersion) {
		// apply makes the value visible to later reads at once and writes it to disk in the
		// background.
		getPreferences().edit().putString("8370f97799332faf526f4a78a20044f760b222d0", sdkVersion).apply();
	}

	@Override
	public void setNotificationSettings(@NonNull final String notificationSettings) {
		getPreferences().edit().putString("f4c47a6ffd332f1e665e3069c69d1fd74cfb5c66", notificationSettings).apply();
	}

	@Override
	public String getFileName() {
		return "d4fa66df7a3524e8e6faa6c97a3df5562a520c3c";
	}
}
