/*
 * Lazily creates one Moshi instance from MoshiProvider and shares it across the SDK, including as
 * the Retrofit converter in AppConnectServiceProvider. toJson picks its adapter from the runtime
 * class. fromJson turns empty input and parse failures into null instead of throwing.
 */
package com.valranix.appconnect.sdk.network;

import androidx.annotation.Nullable;

import com.squareup.moshi.Moshi;
import com.valranix.appconnect.sdk.util.ConnectLog;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * JSON conversion of the SDK's models (stored payloads, request bodies).
 */
public final class AppConnectJsonConverter {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AppConnectJsonConverter instance;
    private final Moshi moshi;

    private AppConnectJsonConverter() {
        moshi = new MoshiProvider().getMoshi();
    }

    public static AppConnectJsonConverter getInstance() {
        if (instance == null) {
            synchronized (AppConnectJsonConverter.class) {
                if (instance == null) {
                    instance = new AppConnectJsonConverter();
                }
            }
        }
        return instance;
    }

    public Moshi getMoshi() {
        return moshi;
    }

    @SuppressWarnings("unchecked")
    public String toJson(final Object object) {
        if (object == null) {
            // A null object becomes the JSON literal null rather than an error.
            return "null";
        }
        // The adapter follows the runtime class of the object, not a declared type, so a subclass
        // is written by its own adapter.
        return moshi.adapter((Class<Object>) object.getClass()).toJson(object);
    }

    @Nullable
    public <T> T fromJson(@Nullable final String json, final Class<T> type) {
        return fromJson(json, (Type) type);
    }

    /**
     * @return the parsed value, or null when the text is empty or not JSON of that type.
     */
    @Nullable
    public <T> T fromJson(@Nullable final String json, final Type type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return moshi.<T>adapter(type).fromJson(json);
        } catch (IOException | RuntimeException e) {
            ConnectLog.getInstance().error("Unable to parse json to " + type, e);
            return null;
        }
    }
}
