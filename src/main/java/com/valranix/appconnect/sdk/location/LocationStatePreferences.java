/*
 * Stores one boolean, whether geofencing is enabled, in the preferences file named by getFileName.
 * The storage itself is reached through the base class. It reads as false until setGeofenceEnabled
 * writes a value.
 */
package com.valranix.appconnect.sdk.location;

import androidx.annotation.RestrictTo;

import com.valranix.appconnect.sdk.AppConnectSharedPreferencesProvider;
import com.valranix.appconnect.sdk.util.AppConnectPreferences;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LocationStatePreferences extends AppConnectPreferences implements LocationStateContainer {

    /**
     * Geofence enabled preference key.
     */
    private static final String PREF_GEOFENCE_ENABLED = "aa3ce5f1a0b2914bfec0a8d97dd2582d4ec74139";

    public LocationStatePreferences(AppConnectSharedPreferencesProvider sharedPreferencesProvider) {
        super(sharedPreferencesProvider);
    }

    @Override
    public String getFileName() {
        return "10038190f12d5a70d10ce48df697702ad9127872";
    }

    @Override
    public boolean isGeofenceEnabled() {
        // False is the default, so geofencing counts as off until it is explicitly turned on.
        return getPreferences().getBoolean(PREF_GEOFENCE_ENABLED, false);
    }

    @Override
    public void setGeofenceEnabled(boolean isEnabled) {
        getPreferences().edit().putBoolean(PREF_GEOFENCE_ENABLED, isEnabled).apply();
    }
}
