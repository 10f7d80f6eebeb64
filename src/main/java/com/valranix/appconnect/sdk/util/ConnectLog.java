/*
 * Logs SDK messages to Android logcat under one tag and can also append them to a text file on
 * external storage. Every public logging method goes through printLog, which drops messages below
 * the set level, calls the matching logcat method and, when file output is on, passes the same
 * message to writeLogToFile. Objects passed with a message are shown as JSON through Moshi, or
 * through toString when that fails. One instance is shared through getInstance, so level and file
 * settings made by any caller apply to all.
 */
package com.valranix.appconnect.sdk.util;

import android.os.Environment;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.network.MoshiProvider;
import com.valranix.appconnect.sdk.network.error.AppConnectError;
import com.valranix.appconnect.sdk.network.error.AppConnectRetrofitError;
import com.valranix.appconnect.sdk.util.packaging.AppConnectPackageManagerProvider;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;

public final class ConnectLog implements Logger, HttpLoggingInterceptor.Logger {
    private static final String TAG = "APPCONNECT";
    // Moshi instance to transform json model.
    private final Moshi moshi;
    private int logLevel;
    /**
     * Created lazily; getInstance is synchronized, so only one instance is ever built.
     */
    private static volatile ConnectLog log;
    private boolean writeToFile;

    private ConnectLog() {
        moshi = new MoshiProvider().getMoshi();
        // Starts at ERROR, so debug and verbose output stays silent until setLogLevel lowers the
        // threshold.
        logLevel = LogLevel.ERROR;
    }

    /**
     * Singleton instance.
     *
     * @return {@link ConnectLog} instance.
     */
    public static synchronized ConnectLog getInstance() {
        if (null == log) {
            log = new ConnectLog();
        }
        return log;
    }

    @Override
    public void debug(final String message) {
        printLog(message, LogLevel.DEBUG, null);
    }

    @Override
    public void debug(final String message, final Object object) {
        final String logMessage = message + formatObject(object);
        printLog(logMessage, LogLevel.DEBUG, null);
    }

    @Override
    public void verbose(final String message) {
        printLog(message, LogLevel.VERBOSE, null);
    }

    @Override
    public void verbose(final String message, final Object object) {
        final String logMessage = message + formatObject(object);
        printLog(logMessage, LogLevel.VERBOSE, null);
    }

    @Override
    public void error(final String message) {
        // The cast picks the Throwable overload, because a bare null would match several error
        // overloads.
        error(message, (Throwable) null);
    }

    @Override
    public void error(final String message, final Object object) {
        final String logMessage = message + formatObject(object);
        printLog(logMessage, LogLevel.ERROR, null);
    }

    @Override
    public void error(final String message, final Throwable throwable) {
        printLog(message, LogLevel.ERROR, throwable);
    }

    @Override
    public void error(final String message, @Nullable final AppConnectError error) {
        final StringBuilder logBuilder = new StringBuilder();
        logBuilder.append(message).append(" ");

        // A null error still gives "error=" with nothing after it. Otherwise the line reads, for
        // example, "Failed error=ErrorId = 4. Error message=[Timeout]".
        final String errorMessage = "error=" + (error == null ? "" :
            String.format("ErrorId = %d. Error message=[%s]", error.getErrorId(), error.getErrorMessage()));

        logBuilder.append(errorMessage);
        printLog(logBuilder.toString(), LogLevel.ERROR, null);
    }

    @Override
    public void error(final String message, @Nullable final AppConnectRetrofitError error) {
        final StringBuilder logBuilder = new StringBuilder();
        logBuilder.append(message).append(" ");

        // A null error adds nothing after the message and its trailing space. A null throwable, or
        // a null error type's description, becomes an empty field instead of throwing.
        final String errorMessage = error != null ? String.format("%s. Status code=[%d], ErrorType=[%s], ErrorTypeDescription=[%s], Throwable Message=[%s]",
            error.getErrorBody(), error.getStatusCode(), error.getErrorType(),
            error.getErrorType() == null ? "" : error.getErrorType().getDescription(),
            error.getThrowable() == null ? "" : error.getThrowable().getMessage()) : "";

        logBuilder.append(errorMessage);
        printLog(logBuilder.toString(), LogLevel.ERROR, null);
    }

    @Override
    public void fatalError(final String message) {
        // Writes a seven-line banner: two bars, a down arrow, the message, an up arrow and two
        // bars. Each line passes the level check on its own.
        for (int i = 0; i < 2; i++) {
            error("WARNING:          ||");
        }
        error("WARNING:          \\/");
        error("WARNING: " + message);
        error("WARNING:          /\\");
        for (int i = 0; i < 2; i++) {
            error("WARNING:          ||");
        }
    }

    @Override
    public void log(final String message) {
        // Entry point for HttpLoggingInterceptor lines, which go to debug level, so they appear
        // only when the threshold is DEBUG or VERBOSE.
        debug(message);
    }

    /**
     * Sets the log level value.
     *
     * @param level Log level.
     */
    public void setLogLevel(final int level) {
        this.logLevel = level;
    }

    /**
     * Sets the write logs to a file value.
     *
     * @param writeToFile value that indicates if logs should be printed to external file.
     */
    public void setWriteToFile(final boolean writeToFile) {
        this.writeToFile = writeToFile;
    }

    /**
     * Helper method to print logs as optional.
     *
     * @param message  The log message.
     * @param logLevel The log level.
     */
    private void printLog(final String message, final int logLevel, final Throwable throwable) {
        // Levels compare as numbers, VERBOSE 2 < DEBUG 3 < ERROR 6. With a threshold of 3, verbose
        // calls return here, while debug and error calls go on.
        if (logLevel < this.logLevel) {
            return;
        }
        // An unknown level leaves logType empty, and that blocks the file write below.
        String logType = "";
        switch (logLevel) {
            case LogLevel.DEBUG:
                logType = "D";
                Log.d(TAG, message, throwable);
                break;
            case LogLevel.ERROR:
                logType = "E";
                Log.e(TAG, message, throwable);
                break;
            case LogLevel.VERBOSE:
                logType = "V";
                Log.v(TAG, message, throwable);
                break;
            default:
                break;
        }

        if (writeToFile && !logType.isEmpty()) {
            writeLogToFile(logType, message, throwable);
        }
    }

    /**
     * Helper method to write logs to external storage as a file.
     */
    private static void writeLogToFile(final String logLevel, final String message, final Throwable throwable) {
        // The folder sits at the top of external storage and is named after the app's package.
        // mkdir creates only this last level; if it fails, the entry is dropped without notice.
        final File extDir = new File(Environment.getExternalStorageDirectory().getPath() + "/" + AppConnectPackageManagerProvider.getPackageManager().getAppPackageName());
        if (!extDir.exists()) {
            boolean isMade = extDir.mkdir();
            if (!isMade) {
                return;
            }
        }

        FileOutputStream fileOutputStream = null;

        try {
            final File logFile = new File(extDir.getPath() + "/appconnect-log.txt");
            if (!logFile.exists()) {
                boolean fileCreated = logFile.createNewFile();
                if (!fileCreated) {
                    return;
                }
            }

            final String newLine = "\n";
            // Opens in append mode, so each call adds one entry to the same file.
            fileOutputStream = new FileOutputStream(logFile.getPath(), true);

            // Each entry reads "-<date> | E : message". When a throwable is given, a line with its
            // toString (not its stack trace) is added, then a newline.
            final String logTime = "-" + DateTimeUtil.convertEpochToDate(System.currentTimeMillis()) + " | ";
            final String logTypeWithDate = logTime + logLevel + " : ";
            final StringBuilder logBuilder = new StringBuilder();
            logBuilder.append(logTypeWithDate)
                .append(message);

            final String logWithTrace = throwable != null ? logBuilder.append(newLine).append(throwable.toString()).toString() : logBuilder.toString();
            fileOutputStream.write((logWithTrace + newLine).getBytes());
        } catch (final FileNotFoundException e) {
            // Failures go straight to logcat, not back through printLog, so they cannot re-enter
            // writeLogToFile.
            Log.e(TAG, "Failed to write log to file", e);
        } catch (final IOException e) {
            Log.d(TAG, "Failed to write log to file", e);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (final Exception e) {
                    Log.d(TAG, "Failed to close file output stream", e);
                }
            }
        }
    }

    @NonNull
    private String formatObject(@Nullable final Object obj) {
        if (obj == null) {
            return "null";
        }

        // Gives a leading space, the simple class name, a colon and the JSON, e.g. " Item:
        // {"id":1}". A null object gives just "null", with no leading space.
        final String className = obj.getClass().getSimpleName();
        final String json = toJson(obj);

        return String.format(" %1s: %2s", className, json);
    }

    /**
     * Helper method to convert Object to JsonString.
     *
     * @param obj the object instance, cannot be null.
     * @return Json string, if exception occurs return object's toString value
     */
    @NonNull
    private String toJson(final Object obj) {
        try {
            final Type type = Object.class;
            // An adapter for Object serializes by the value's runtime type, and indent("") keeps
            // the JSON on one line.
            final JsonAdapter<Object> jsonAdapter = moshi
                .adapter(type).indent("");

            return jsonAdapter.toJson(obj);
        } catch (final Throwable ignored) {
            return obj.toString();
        }
    }

    /**
     * Log level values used by this logger.
     *
     * @see #setLogLevel(int)
     */
    private static final class LogLevel {
        /**
         * LOG level ERROR
         */
        static final int ERROR = 6;

        /**
         * LOG level VERBOSE
         */
        static final int VERBOSE = 2;

        /**
         * LOG level DEBUG
         */
        static final int DEBUG = 3;

    }
}
