/*
 * Pairs an open input stream with the file name it is to be stored under, as built by the download
 * callback. toString returns only the name, so logging a record never touches the stream.
 */
package com.valranix.appconnect.sdk.network.callbacks;

import java.io.InputStream;

/**
 * A stream to be stored under a file name.
 */
public final class InputStreamRecord {

    private final InputStream inputStream;
    private final String fileName;

    public InputStreamRecord(final InputStream inputStream, final String fileName) {
        this.inputStream = inputStream;
        this.fileName = fileName;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public String toString() {
        return fileName;
    }
}
