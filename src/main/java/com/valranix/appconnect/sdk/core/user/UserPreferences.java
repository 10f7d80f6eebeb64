/*
 * Keeps the customer id as one string under a fixed key in its own preferences file. getCustomerId
 * returns null when the key is absent, and the user manager treats that as no logged-in user.
 */
package com.valranix.appconnect.sdk.core.user;

import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.AppConnectSharedPreferencesProvider;
import com.valranix.appconnect.sdk.util.AppConnectPreferences;

final class UserPreferences
        extends AppConnectPreferences
        implements UserDataContainer {

    public UserPreferences(AppConnectSharedPreferencesProvider provider) {
        super(provider);
    }

    @Override
    public final String getFileName() {
        return "5d56987ce45da086d03e1c67da21ab7afa4776ca";
    }

    @Nullable
    @Override
    public final String getCustomerId() {
        return getPreferences().getString("eabbb209e71ef6e4eb07836ee7e9fd614be62313", null);
    }

    @Override
    public final void removeCustomerId() {
        // Because the key is removed rather than set to an empty value, later reads return null.
        getPreferences().edit().remove("eabbb209e71ef6e4eb07836ee7e9fd614be62313").apply();
    }

    @Override
    public final void setCustomerId(String customerId) {
        getPreferences().edit().putString("eabbb209e71ef6e4eb07836ee7e9fd614be62313", customerId).apply();
    }

}
