/*
 * Writes a verbose log line with the deleted record names once the file cache reports that cleanup
 * has finished.
 */
package com.valranix.appconnect.sdk.iamessaging;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.util.Callback;

import java.util.List;

final class CacheCleanupLogCallback implements Callback<Void> {

    /**
     * Holds the cleanup callback, not the manager itself; the logger is reached through that
     * callback's manager field.
     */
    private CacheCleanupCallback manager;
    /**
     * Names captured before the delete call, so they are still available when it completes.
     */
    private List<String> deletableRecordNames;

    public CacheCleanupLogCallback(@NonNull CacheCleanupCallback manager, @NonNull List<String> deletableRecordNames) {
        this.manager = manager;
        this.deletableRecordNames = deletableRecordNames;
    }

    @Override
    public void onComplete(Void results) {
        InAppMessagingManager.getDependencies(manager.manager).getLogger().verbose("Custom inapp cache directory cleaned. deleted items:" + deletableRecordNames);
    }
}
