/*
 * Deletes cached custom-content files that none of the given messages still needs. The file cache
 * delivers all its records to onComplete, which works out the file names the messages need in the
 * current device language. It marks every record whose name is not among them for deletion. It
 * then asks the file cache to delete those records and passes a CacheCleanupLogCallback that logs
 * the deleted names.
 */
package com.valranix.appconnect.sdk.iamessaging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.network.callbacks.InputStreamRecord;
import com.valranix.appconnect.sdk.network.models.InAppMessage;
import com.valranix.appconnect.sdk.util.Callback;
import com.valranix.appconnect.sdk.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

final class CacheCleanupCallback implements Callback<List<InputStreamRecord>> {

    public final InAppMessagingManager manager;
    /**
     * May be null; extractCustomContents returns an empty list for null, so no cached name is kept
     * and every record is marked for deletion.
     */
    private List<InAppMessage> inAppMessages;

    public CacheCleanupCallback(@NonNull InAppMessagingManager manager, @Nullable List<InAppMessage> inAppMessages) {
        this.manager = manager;
        this.inAppMessages = inAppMessages;
    }

    @Override
    public void onComplete(List<InputStreamRecord> results) {
        // Names come from one localized custom content per message, so files for other languages
        // of the same message are treated as stale.
        List<String> fileNames = CollectionUtil.convert(manager.extractCustomContents(inAppMessages), new FileNameConverter(this));
        List<InputStreamRecord> deletableRecords = new ArrayList<>();

        for (InputStreamRecord record : results) {
            if (!fileNames.contains(record.getFileName())) {
                deletableRecords.add(record);
            }
        }

        // Names are taken before deletion starts, so the log reports what was requested rather
        // than what the cache confirms.
        List<String> deletedRecordNames = InAppMessagingManager.getRecordFileNames(manager, deletableRecords);
        InAppMessagingManager.getFileCache(manager).deleteRecords(deletableRecords, new CacheCleanupLogCallback(this, deletedRecordNames));
    }
}
