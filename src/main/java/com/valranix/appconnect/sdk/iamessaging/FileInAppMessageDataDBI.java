/*
 * Stores in-app message files by name in one directory, each record's file being the directory
 * joined with the record's file name. Writes and deletes run as tasks on a single-worker executor,
 * one at a time in submission order, while hasRecord and getTopRecords read the directory directly
 * on the calling thread.
 */
package com.valranix.appconnect.sdk.iamessaging;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.db.AppConnectDataDBI;
import com.valranix.appconnect.sdk.network.callbacks.InputStreamRecord;
import com.valranix.appconnect.sdk.util.Callback;
import com.valranix.appconnect.sdk.util.CollectionUtil;
import com.valranix.appconnect.sdk.util.Converter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Local file storage for inapp messages.
 */
final class FileInAppMessageDataDBI implements AppConnectDataDBI {

    @NonNull
    private final File directory;

    @NonNull
    private final Executor executor;

    /**
     * Creates a new instance.
     * @param dir Mapped directory.
     */
    public FileInAppMessageDataDBI(@NonNull final File dir) {
        directory = dir;

        if (!dir.exists()) {
            dir.mkdirs();
        }

        // With no core threads and an unbounded queue, the pool starts at most one worker, which
        // drains queued tasks in FIFO order and ends after one idle second.
        executor = new ThreadPoolExecutor(
                0,
                1,
                1,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    @Override
    public final void deleteRecords(final List list, final Callback callback) {
        // The list must hold InputStreamRecord items; each is mapped to its file in the directory
        // before the delete task runs.
        execute(new FileDeleteTask(CollectionUtil.convert(
                (List<InputStreamRecord>) list,
                new Converter<InputStreamRecord, File>() {
                    @Override
                    public File convert(@NonNull InputStreamRecord input) {
                        return new File(directory, input.getFileName());
                    }
                }), callback));
    }

    private void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * Checks if file is locally present.
     * @param fileName Filename.
     * @return True if the file exists in location.
     */
    public final boolean hasRecord(@NonNull final String fileName) {
        return new File(directory, fileName).exists();
    }

    @Override
    public final void getRecordCount(Callback callback) {

    }

    @Override
    public final void getTopRecords(Callback callback, int limit) {
        // A limit of -1 returns every file: the callback runs on this thread with one record per
        // file, each holding a newly opened stream that the receiver must close. A file that
        // cannot be opened is left out, and an unreadable directory gives an empty list.
        if (limit == -1) {
            final List<InputStreamRecord> result = new ArrayList<InputStreamRecord>();
            final File[] files = directory.listFiles();
            if (files != null) {
                for (final File file : files) {
                    try {
                        result.add(new InputStreamRecord(new FileInputStream(file), file.getName()));
                    } catch (FileNotFoundException e) {
                    }
                }
            }
            callback.onComplete(result);
        }
    }

    @Override
    public final void insert(Object item, Callback callback) {
        final InputStreamRecord record = (InputStreamRecord) item;
        // The record's stream is copied to a file named after the record, replacing any file of
        // that name; the callback receives true on success.
        execute(new FileDownloadTask(record, new File(directory, record.getFileName()), callback));
    }
}
