/*
 * Plain entity for one row of the goal table: a nullable id filled in by the DAO after insert, the
 * text fields pushIdSchId and conversionEvent, an expiration date, and a text payload.
 */
package com.valranix.appconnect.dao;

import java.util.Date;

/**
 * A goal of a push or in-app message, kept until its expiration date. Entity of {@link GoalSchemaDBObjectDao}.
 */
public class GoalSchemaDBObject {

    private Long id;
    private String pushIdSchId;
    private String conversionEvent;
    /**
     * The DAO stores this as epoch milliseconds, so only millisecond precision survives a round
     * trip, and null is stored as NULL.
     */
    private Date expiration_date;
    private String payload;

    public GoalSchemaDBObject() {
    }

    /**
     * Arguments run in the order GoalSchemaDBObjectDao.readEntity passes them, with the id last;
     * reordering the parameters means changing that call too.
     */
    public GoalSchemaDBObject(String pushIdSchId, String conversionEvent, Date expiration_date, String payload, Long id) {
        this.pushIdSchId = pushIdSchId;
        this.conversionEvent = conversionEvent;
        this.expiration_date = expiration_date;
        this.payload = payload;
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPushIdSchId() {
        return pushIdSchId;
    }

    public void setPushIdSchId(String pushIdSchId) {
        this.pushIdSchId = pushIdSchId;
    }

    public String getConversionEvent() {
        return conversionEvent;
    }

    public void setConversionEvent(String conversionEvent) {
        this.conversionEvent = conversionEvent;
    }

    public Date getExpiration_date() {
        return expiration_date;
    }

    public void setExpiration_date(Date expiration_date) {
        this.expiration_date = expiration_date;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
