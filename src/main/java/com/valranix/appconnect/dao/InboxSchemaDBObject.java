/*
 * Plain entity for one row of the inbox table: a nullable id set by the DAO after insert, text
 * fields for inbox id, type, customer id, payload and status, and received and expiration dates.
 */
package com.valranix.appconnect.dao;

import java.util.Date;

/**
 * An inbox message. Entity of {@link InboxSchemaDBObjectDao}.
 */
public class InboxSchemaDBObject {

    /**
     * Null until the entity is inserted; the DAO then sets it to the new row id, and hasKey uses
     * null to tell new entities from stored ones.
     */
    private Long id;
    private String inboxId;
    private String type;
    /**
     * The DAO stores both dates as epoch milliseconds in INTEGER columns and reads them back as
     * new Date objects; null stays null.
     */
    private Date receivedDate;
    private Date expirationDate;
    private String customerId;
    private String payload;
    private String status;

    public InboxSchemaDBObject() {
    }

    /**
     * Parameter order matches InboxSchemaDBObjectDao.readEntity, which passes inbox id through
     * status and then the id last; both must change together.
     */
    public InboxSchemaDBObject(String inboxId, String type, Date receivedDate, Date expirationDate, String customerId, String payload, String status, Long id) {
        this.inboxId = inboxId;
        this.type = type;
        this.receivedDate = receivedDate;
        this.expirationDate = expirationDate;
        this.customerId = customerId;
        this.payload = payload;
        this.status = status;
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getInboxId() {
        return inboxId;
    }

    public void setInboxId(String inboxId) {
        this.inboxId = inboxId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Date getReceivedDate() {
        return receivedDate;
    }

    public void setReceivedDate(Date receivedDate) {
        this.receivedDate = receivedDate;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
