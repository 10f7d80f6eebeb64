/*
 * Reads key-value properties from an asset file as UTF-8 text.
 */
package com.valranix.appconnect.sdk.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public final class PropertyUtil {

    private PropertyUtil() {
    }

    /**
     * Loads a properties file from the application's assets.
     *
     * @return the properties read, empty when the file is missing or unreadable.
     */
    public static Properties loadPropertyFile(final Context context, final String fileName) {
        final Properties properties = new Properties();
        // A null context or empty name gives an empty set without touching the assets.
        if (context == null || TextUtils.isEmpty(fileName)) {
            return properties;
        }
        // A missing or unreadable asset throws an IOException here; it is logged, and whatever
        // load read before the failure is returned, while try-with-resources closes the stream.
        try (InputStream inputStream = context.getAssets().open(fileName)) {
            properties.load(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        } catch (IOException e) {
            ConnectLog.getInstance().error("Unable to load property file: " + fileName, e);
        }
        return properties;
    }
}
