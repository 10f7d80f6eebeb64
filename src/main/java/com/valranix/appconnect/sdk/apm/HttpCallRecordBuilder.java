/*
 * Event builder that assembles an httpCall APM record entirely in its constructor, so build()
 * needs no more input. createEvent makes the base builder produce an APMRecord, and build()
 * narrows the result back to that type.
 */
package com.valranix.appconnect.sdk.apm;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.core.event.Event;
import com.valranix.appconnect.sdk.core.event.EventBuilder;
import com.valranix.appconnect.sdk.util.DateTimeUtil;

/**
 * Builds the APM record of one finished HTTP call: where it went (scheme, host, port, path),
 * its method, status code, request time and whether it succeeded, and the active network types.
 */
public class HttpCallRecordBuilder extends EventBuilder {

    public HttpCallRecordBuilder(@NonNull final String url,
                                 @NonNull final String method,
                                 final int statusCode,
                                 final long requestTimeMillis,
                                 final boolean successful) {
        super("httpCall");
        // Target keys are added first; an unparsable or hostless URL leaves them all out.
        ApmAttributes.addTarget(this, url);
        addAttributes("mt", method);
        addAttributes("sc", statusCode);
        // The request time is stored as a date converted by DateTimeUtil, not as raw epoch
        // milliseconds.
        addAttributes("rt", DateTimeUtil.convertEpochToDate(requestTimeMillis));
        addAttributes("ok", successful);
        ApmAttributes.addNetworkTypes(this);
    }

    @Override
    public APMRecord build() {
        // The cast holds because createEvent below always returns an APMRecord.
        return (APMRecord) super.build();
    }

    @Override
    protected Event createEvent() {
        return new APMRecord(this);
    }
}
