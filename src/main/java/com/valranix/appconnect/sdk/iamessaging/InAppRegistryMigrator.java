package com.valranix.appconnect.sdk.iamessaging;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.util.AppConnectPreferences;
import com.valranix.appconnect.sdk.util.Logger;

import java.util.Map;

import textutil.TextJoiner;

/**
 * In-app message shared preferences migrator.
 */
final class InAppRegistryMigrator {

    public InAppRegistryMigrator(@NonNull AppConnectPreferences preferences, @NonNull Logger logger) {
        this.preferences = preferences;
        this.logger = logger;
    }

    @NonNull
    private AppConnectPreferences preferences;

    @NonNull
    private Logger logger;

    /**
     * Searches the in-app message registry preference file for records stored with string values
     * and rewrites them as boolean records whose key includes the old value.
     */
    public final void migrate() {
        // A string value marks an old-format record. Boolean records are left alone, so running
        // this again changes nothing.
        for (final Map.Entry<String, ?> entry : preferences.getPreferences().getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                final String key = entry.getKey();
                // For key "c1|m7" with value "open" the new key is "c1|m7|open", stored as true,
                // and the old key is removed in the same edit.
                final String fixedKey = TextJoiner.join(key, "|").append(entry.getValue()).toString();

                logger.verbose(String.format("An outdated in-app registry record is found. key: %1s value %2s. Migrating to: %3s", key, entry.getValue(), fixedKey));
                preferences.getPreferences()
                        .edit()
                        .remove(key)
                        .putBoolean(fixedKey, true)
                        .apply();
            }
        }
    }
}
