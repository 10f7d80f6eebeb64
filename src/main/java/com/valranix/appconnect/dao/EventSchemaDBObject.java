/*
 * Plain entity for one row of the event table: a nullable id, left null until the DAO sets it from
 * the row id on insert, and the event's payload as text.
 */
package com.valranix.appconnect.dao;

/**
 * A stored event: its JSON payload. Entity of {@link EventSchemaDBObjectDao}.
 */
public class EventSchemaDBObject {

    private Long id;
    private String payload;

    public EventSchemaDBObject() {
    }

    public EventSchemaDBObject(String payload, Long id) {
        this.payload = payload;
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
