package com.valranix.appconnect.sdk.iamessaging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.AppConnectSharedPreferencesProvider;
import com.valranix.appconnect.sdk.util.AppConnectPreferences;
import com.valranix.appconnect.sdk.util.Logger;
import com.valranix.appconnect.sdk.util.TextUtils;

/**
 * Persistent registry of in-app message trigger records.
 */
final class InAppMessageRegistry extends AppConnectPreferences {

    /**
     * Preference file for the registry. The migrator reads every entry in this file, so only
     * registry records should be stored here.
     */
    private static final String FILENAME = "d00f2ab234da504e9f903e14d65f6828f37845c6";
    private static final String KEY_SEPARATOR = "|";

    /**
     * Creates a new in-app view registry instance.
     *
     * @param prefProvider The shared preferences provider used to access a shared preference file.
     */
    public InAppMessageRegistry(@NonNull AppConnectSharedPreferencesProvider prefProvider, @NonNull Logger logger) {
        super(prefProvider);
        // Migration runs before any read or write, so records stored with string values become
        // boolean keys that hasRecord can find.
        new InAppRegistryMigrator(this, logger).migrate();
    }

    /**
     * Writes a new record to the registry with combinational key. Value of the key will be "true" when the combined key is seen.
     *
     * @param customerId       The customer ID. If null, a key using this field will not be created.
     * @param deviceId         The device ID. If null, a key using this field will not be created.
     * @param triggerEventName The identifier name of the trigger event.
     * @param messageId        The identifier name of a specific message.
     */
    public final void putRecord(@Nullable String customerId,
                                @Nullable String deviceId,
                                @Nullable String triggerEventName,
                                @NonNull String messageId) {
        // Parts are joined with "|" in argument order. For customer "c1", device "d1", event
        // "open" and message "m7" the key is "c1|d1|open|m7".
        final String key = buildKey(customerId, deviceId, triggerEventName, messageId);

        // Only true is ever stored, and a missing key reads as false. apply() updates the
        // in-memory values at once and writes to disk in the background.
        getPreferences()
                .edit()
                .putBoolean(key, true)
                .apply();
    }

    @Override
    public final String getFileName() {
        return FILENAME;
    }

    /**
     * Determines if a combinational key pattern represent "true" value in itself based on the parameters.
     *
     * @param customerId       The customer ID. If null, this field will not be included into the key.
     * @param deviceId         The device ID. If null, this field will not be included into the key.
     * @param triggerEventName The identifier name of the trigger event.
     * @param messageId        The identifier name of a specific message.
     * @return True if a record with the given parameter set is stored, otherwise false.
     */
    public final boolean hasRecord(@Nullable String customerId,
                                   @Nullable String deviceId,
                                   @Nullable String triggerEventName,
                                   @NonNull String messageId) {
        final String key = buildKey(customerId, deviceId, triggerEventName, messageId);

        // An empty key never counts as a stored record.
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        return getPreferences()
                .getBoolean(key, false);
    }

    /**
     * Creates a combinational key to be used for accessing raw preference.
     *
     * @param args The key parts, joined with the key separator.
     * @return Combinational key to be used to access preference value directly.
     */
    @NonNull
    private static String buildKey(@NonNull String... args) {
        return TextUtils.join(KEY_SEPARATOR, true, args);
    }
}
