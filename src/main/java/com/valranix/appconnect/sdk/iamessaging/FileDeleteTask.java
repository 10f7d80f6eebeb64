/*
 * Deletes a list of cached files and then calls the optional callback with null. Being a Runnable,
 * it can be handed to any executor that signals when cleanup is done.
 */
package com.valranix.appconnect.sdk.iamessaging;

import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.util.Callback;
import com.valranix.appconnect.sdk.util.ConnectLog;

import java.io.File;
import java.util.List;

/**
 * Deletes cached files, then calls back with no result.
 */
final class FileDeleteTask implements Runnable {

    private final List<File> files;
    private final Callback callback;

    FileDeleteTask(final List<File> files, @Nullable final Callback callback) {
        this.files = files;
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        for (final File file : files) {
            // Files that are already gone are skipped. A failed delete is only logged and the loop
            // goes on, so the callback always runs.
            if (file.exists() && !file.delete()) {
                ConnectLog.getInstance().error("Cached file could not be deleted: " + file.getName());
            }
        }
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}
