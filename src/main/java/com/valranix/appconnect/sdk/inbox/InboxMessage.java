/*
 * Immutable value object for one inbox entry: every field is final and set once in the
 * constructor, with no validation.
 */
package com.valranix.appconnect.sdk.inbox;

import androidx.annotation.Nullable;

import java.util.Date;

/**
 * A message of the inbox: a stored push ("PUSH-MESSAGE") or in-app message ("INAPP-MESSAGE")
 * with its status (UNREAD, READ, DISMISSED).
 */
public final class InboxMessage {

    /**
     * The id may be null, so getId can return null, and unboxing it without a check throws.
     */
    private final Long id;
    private final String inboxId;
    private final String type;
    /**
     * The Date objects are kept and returned exactly as passed, so a caller who changes one also
     * changes this message.
     */
    private final Date receivedDate;
    private final Date expirationDate;
    private final String customerId;
    private final InboxPayloadWrapper payload;
    /**
     * status holds UNREAD, READ or DISMISSED as a plain string, and type holds PUSH-MESSAGE or
     * INAPP-MESSAGE; the constructor checks neither.
     */
    private final String status;

    public InboxMessage(@Nullable final Long id, final String inboxId, final String type, final Date receivedDate,
                        @Nullable final Date expirationDate, @Nullable final String customerId,
                        final InboxPayloadWrapper payload, final String status) {
        this.id = id;
        this.inboxId = inboxId;
        this.type = type;
        this.receivedDate = receivedDate;
        this.expirationDate = expirationDate;
        this.customerId = customerId;
        this.payload = payload;
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public String getInboxId() {
        return inboxId;
    }

    public String getType() {
        return type;
    }

    public Date getReceivedDate() {
        return receivedDate;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public String getCustomerId() {
        return customerId;
    }

    public InboxPayloadWrapper getPayload() {
        return payload;
    }

    public String getStatus() {
        return status;
    }
}
