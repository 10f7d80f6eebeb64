package com.valranix.appconnect.sdk.inbox;

import androidx.annotation.Nullable;

import java.util.Date;

/**
 * Inbox data query model.
 */
@SuppressWarnings({"NullableProblems", "WeakerAccess"})
public final class InboxQuery {

    /**
     * Type for query.
     */
    private String type;

    /**
     * Start date for query.
     */
    private Date from;

    /**
     * End date for query.
     */
    private Date to;

    /**
     * Anonymous.
     */
    private boolean anonymous;

    /**
     * Status for query.
     */
    private String status;

    // Values are copied at build time, so later builder calls do not change an already built
    // query. The Date objects are shared, though, and changing them later changes the query.
    private InboxQuery(final Builder builder) {
        type = builder.type;
        from = builder.from;
        to = builder.to;
        anonymous = builder.anonymous;
        status = builder.status;
    }

    /**
     * Whether the query is anonymous.
     */
    public boolean anonymous() {
        return anonymous;
    }

    /**
     * Start date for query.
     */
    @Nullable
    public Date getFrom() {
        return from;
    }

    /**
     * Status for query.
     */
    @Nullable
    public String getStatus() {
        return status;
    }

    /**
     * End date for query.
     */
    @Nullable
    public Date getTo() {
        return to;
    }

    /**
     * Type for query.
     */
    @Nullable
    public String getType() {
        return type;
    }

    /**
     * Builder for {@link InboxQuery}.
     */
    public static class Builder {
        private String type;
        private Date from;
        private Date to;
        /**
         * Queries are anonymous unless the caller says otherwise; type, dates and status stay null
         * when not set.
         */
        private boolean anonymous = true;
        private String status;

        public Builder anonymous(boolean anonymous) {
            this.anonymous = anonymous;
            return this;
        }

        public InboxQuery build() {
            return new InboxQuery(this);
        }

        public Builder from(@Nullable Date from) {
            this.from = from;
            return this;
        }

        public Builder status(String status) {
            this.status = status;
            return this;
        }

        public Builder to(Date to) {
            this.to = to;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }
    }
}
