/*
 * Plain entity mapped by APMRecordSchemaDBObjectDao; id stays null until the row is inserted, when
 * the DAO writes the new row id back.
 */
package com.valranix.appconnect.dao;

/**
 * A stored APM record: its JSON payload. Entity of {@link APMRecordSchemaDBObjectDao}.
 */
public class APMRecordSchemaDBObject {

    private Long id;
    private String payload;

    public APMRecordSchemaDBObject() {
    }

    /**
     * Takes payload before id, the order readEntity passes them in.
     */
    public APMRecordSchemaDBObject(String payload, Long id) {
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
