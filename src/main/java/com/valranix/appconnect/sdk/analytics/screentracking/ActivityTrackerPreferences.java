/*
 * Persists the exit time of an activity that was frozen when the app left the foreground, in a
 * preferences file named by getFileName. A stored 0 means no frozen activity, so the check and the
 * removal both work through that value.
 */
package com.valranix.appconnect.sdk.analytics.screentracking;

import com.valranix.appconnect.sdk.AppConnectSharedPreferencesProvider;
import com.valranix.appconnect.sdk.util.AppConnectPreferences;

final class ActivityTrackerPreferences extends AppConnectPreferences
        implements ActivityTrackerStorage {

    private static final String FILE_NAME_KEY = "a3da6c1ae3491903ce56b53416b7e869c5060d37";
    private static final String KEY_EXIT_TIME = "952f877edb1f2df5aca4f237d62859c5dc52c6c4";

    public ActivityTrackerPreferences(final AppConnectSharedPreferencesProvider provider) {
        super(provider);
    }

    @Override
    public final String getFileName() {
        return FILE_NAME_KEY;
    }

    @Override
    public final boolean hasExitTimeOfFrozenActivity() {
        // 0 is the absence marker, so a real exit time of 0 would read as none.
        return getExitTimeOfFrozenActivity() != 0L;
    }

    @Override
    public final void setExitTimeOfFrozenActivity(final long exitTime) {
        // apply() writes to disk asynchronously.
        getPreferences().edit().putLong(KEY_EXIT_TIME, exitTime).apply();
    }

    @Override
    public final long getExitTimeOfFrozenActivity() {
        return getPreferences().getLong(KEY_EXIT_TIME, 0L);
    }

    @Override
    public final void removeExitTimeOfFrozenActivity() {
        // Removal writes 0 rather than deleting the key.
        this.setExitTimeOfFrozenActivity(0L);
    }
}
