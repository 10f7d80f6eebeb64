/*
 * Event builder that assembles a networkError APM record in its constructor. Unlike the HTTP-call
 * record it has no status code or success flag and carries an error code and message instead.
 * createEvent makes the base builder produce an APMRecord.
 */
package com.valranix.appconnect.sdk.apm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.core.event.Event;
import com.valranix.appconnect.sdk.core.event.EventBuilder;
import com.valranix.appconnect.sdk.util.DateTimeUtil;

/**
 * Builds the APM record of an HTTP call that failed: where it went, its method, request time,
 * the error code and message, and the active network types.
 */
public class NetworkErrorRecordBuilder extends EventBuilder {

    public NetworkErrorRecordBuilder(@NonNull final String url,
                                     @NonNull final String method,
                                     final long requestTimeMillis,
                                     @Nullable final String errorCode,
                                     @Nullable final String errorMessage) {
        super("networkError");
        ApmAttributes.addTarget(this, url);
        addAttributes("mt", method);
        addAttributes("rt", DateTimeUtil.convertEpochToDate(requestTimeMillis));
        // The error code and message are nullable and are passed to addAttributes as given, null
        // included.
        addAttributes("ec", errorCode);
        addAttributes("em", errorMessage);
        // Network types go last; a missing permission only leaves out nt.
        ApmAttributes.addNetworkTypes(this);
    }

    @Override
    public APMRecord build() {
        // The cast holds because createEvent always returns an APMRecord.
        return (APMRecord) super.build();
    }

    @Override
    protected Event createEvent() {
        return new APMRecord(this);
    }
}
