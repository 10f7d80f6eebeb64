/*
 * Maps a cache record to its file name. getRecordFileNames uses it to list the deleted records in
 * the cleanup log.
 */
package com.valranix.appconnect.sdk.iamessaging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.network.callbacks.InputStreamRecord;
import com.valranix.appconnect.sdk.util.Converter;

final class RecordFileNameConverter implements Converter<InputStreamRecord, String> {

    private InAppMessagingManager manager;

    public RecordFileNameConverter(@NonNull InAppMessagingManager manager) {
        this.manager = manager;
    }

    @Override
    @Nullable
    public String convert(@NonNull InputStreamRecord object) {
        // Returns the record's name as stored, which is the key the cleanup compares.
        return object.getFileName();
    }
}
