/*
 * Stores the last view id as a string in its own preferences file; when none was saved, an empty
 * string is returned.
 */
package com.valranix.appconnect.sdk.analytics.screentracking;

import com.valranix.appconnect.sdk.AppConnectSharedPreferencesProvider;
import com.valranix.appconnect.sdk.util.AppConnectPreferences;

public class ScreenTrackingPreferences extends AppConnectPreferences
        implements ScreenTrackingStorage {

    private static final String FILE_NAME_KEY = "61b29bcf80f9bbfa3811f16666f837f4ab34d3f5";

    private static final String LAST_VIEW_ID = "a414c927f5c243f8d70eec6cc1623e65fee68706";

    public ScreenTrackingPreferences(final AppConnectSharedPreferencesProvider provider) {
        super(provider);
    }

    @Override
    public String getFileName() {
        return FILE_NAME_KEY;
    }

    @Override
    public String getLastViewId() {
        // An empty string stands for no saved id.
        return getPreferences().getString(LAST_VIEW_ID, "");
    }

    @Override
    public void setLastViewId(String lastViewId) {
        // apply() writes to disk asynchronously.
        getPreferences().edit().putString(LAST_VIEW_ID, lastViewId).apply();
    }
}
