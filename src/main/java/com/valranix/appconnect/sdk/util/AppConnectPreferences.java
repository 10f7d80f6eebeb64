package com.valranix.appconnect.sdk.util;

import android.content.SharedPreferences;

import com.valranix.appconnect.sdk.AppConnectSharedPreferencesProvider;

public abstract class AppConnectPreferences {

    /**
     * Local {@link SharedPreferences} instance.
     */
    private final SharedPreferences preferences;

    public AppConnectPreferences(final AppConnectSharedPreferencesProvider appConnectSharedPreferencesProvider) {
        // getFileName is called from this superclass constructor before subclass fields are set.
        // Its result must not depend on subclass instance state.
        this.preferences = appConnectSharedPreferencesProvider.getSharedPreferences(getFileName());
    }

    /**
     * Returns local {@link SharedPreferences} instance.
     *
     * @return {@link SharedPreferences}
     */
    public SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * Returns local {@link SharedPreferences} file name.
     *
     * @return {@link String}
     */
    public abstract String getFileName();
}
