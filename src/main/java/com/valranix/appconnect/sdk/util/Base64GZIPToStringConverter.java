/*
 * Turns Base64 text into bytes, inflates them as a GZIP stream in 4096-byte reads, and reads the
 * result as UTF-8 text; any decoding failure is logged and gives null.
 */
package com.valranix.appconnect.sdk.util;

import android.util.Base64;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/**
 * Decodes Base64 text holding GZIP-compressed UTF-8 text. Answers null when the input is not in
 * that form.
 */
public final class Base64GZIPToStringConverter implements Converter<String, String> {

    @Override
    public String convert(@NonNull final String input) {
        try {
            // Malformed Base64 throws IllegalArgumentException here, which the catch below turns
            // into null.
            final byte[] compressed = Base64.decode(input, Base64.DEFAULT);
            // The GZIPInputStream constructor reads the header, so bytes that are not GZIP fail
            // with an IOException before any read; try-with-resources closes the stream on every
            // path.
            try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(compressed))) {
                final ByteArrayOutputStream out = new ByteArrayOutputStream();
                final byte[] buffer = new byte[4096];
                int read;
                while ((read = gzip.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException | IllegalArgumentException e) {
            ConnectLog.getInstance().error("Unable to decode base64 gzip payload", e);
            return null;
        }
    }
}
