/*
 * Immutable description of a client session, created through Builder. The session id is fixed when
 * the builder is made; the start time, stop time and duration are optional. Each field carries the
 * same key in both its MapProperty and Json annotations.
 */
package com.valranix.appconnect.sdk.network.models;

import com.squareup.moshi.Json;
import com.valranix.appconnect.sdk.annotations.MapProperty;

/**
 * A client session as sent with each event.
 */
public final class ClientSession {

    @MapProperty("sessionId")
    @Json(name = "sessionId")
    private final String sessionId;

    @MapProperty("startDateTime")
    @Json(name = "startDateTime")
    private final String startDateTime;

    @MapProperty("stopDateTime")
    @Json(name = "stopDateTime")
    private final String stopDateTime;

    /**
     * A boxed Long, so a session built without withDuration keeps null here, which is distinct
     * from a real duration of 0.
     */
    @MapProperty("duration")
    @Json(name = "duration")
    private final Long duration;

    /**
     * Copies the builder's current values. Further with* calls followed by another build give a
     * separate session, and sessions already built keep their values.
     */
    private ClientSession(final Builder builder) {
        this.sessionId = builder.sessionId;
        this.startDateTime = builder.startDateTime;
        this.stopDateTime = builder.stopDateTime;
        this.duration = builder.duration;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getStopDateTime() {
        return stopDateTime;
    }

    @Override
    public String toString() {
        return "ClientSession{sessionId='" + sessionId + "', startDateTime='" + startDateTime
                + "', stopDateTime='" + stopDateTime + "', duration=" + duration + '}';
    }

    public static final class Builder {

        /**
         * Final because the id is the one value every session must have, given through the
         * builder's constructor.
         */
        private final String sessionId;
        private String startDateTime;
        private String stopDateTime;
        private Long duration;

        public Builder(final String sessionId) {
            this.sessionId = sessionId;
        }

        public Builder withStartDateTime(final String startDateTime) {
            this.startDateTime = startDateTime;
            return this;
        }

        public Builder withStopDateTime(final String stopDateTime) {
            this.stopDateTime = stopDateTime;
            return this;
        }

        /**
         * The long is boxed here, so once this is called the duration is never null.
         */
        public Builder withDuration(final long duration) {
            this.duration = duration;
            return this;
        }

        public ClientSession build() {
            return new ClientSession(this);
        }
    }
}
