/*
 * Copies an InputStreamRecord's stream into a local file on whatever thread runs the task, then
 * reports the outcome to an optional callback. run calls downloadFile, which returns null on
 * success or the exception that stopped the copy, and the callback receives true only when that
 * result is null. Both streams are closed before the result is returned.
 */
package com.valranix.appconnect.sdk.iamessaging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.network.callbacks.InputStreamRecord;
import com.valranix.appconnect.sdk.util.Callback;
import com.valranix.appconnect.sdk.util.ConnectLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File download task for local files.
 */
final class FileDownloadTask implements Runnable {

    @NonNull
    private final InputStreamRecord record;

    @NonNull
    private final File file;

    @Nullable
    private final Callback<Boolean> callback;

    /**
     * Creates a new instance.
     * @param inputStreamRecord InputStream holder.
     * @param newFile Local file.
     * @param completionCallback callback which is going to be called on operation completion.
     */
    public FileDownloadTask(
            @NonNull final InputStreamRecord inputStreamRecord,
            @NonNull final File /* dest file */ newFile,
            @Nullable final Callback<Boolean> completionCallback) {
        record = inputStreamRecord;
        file = newFile;
        callback = completionCallback;
    }

    @Override
    public void run() {
        final Exception exception = downloadFile();

        if (callback != null) {
            callback.onComplete(exception == null);
        }
    }

    private Exception downloadFile() {
        final InputStream inputStream = record.getInputStream();
        try {
            FileOutputStream outputStream = new FileOutputStream(file);

            try {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }

                // Copies in 4096-byte chunks until read returns -1; totalLength only feeds the log
                // line, so 10000 bytes arrive as 4096 + 4096 + 1808.
                byte[] buffer = new byte[4096];
                int length;
                long totalLength = 0L;

                while ((length = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                    totalLength += length;
                }

                outputStream.flush();

                ConnectLog.getInstance().verbose(
                        "File downloaded. fileName:" + record.getFileName() + " size:" + totalLength);

                return null;
            } catch (IOException exception) {
                // A read or write error deletes the partial file, so a later existence check by
                // file name does not find it.
                ConnectLog.getInstance().verbose("An exception during file writing. Deleting file" + file.getName(), exception);
                file.delete();
                return exception;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                outputStream.close();
            }
        } catch (Exception e) {
            return e;
        }
    }
}
