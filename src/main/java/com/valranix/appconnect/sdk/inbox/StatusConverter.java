package com.valranix.appconnect.sdk.inbox;

import androidx.annotation.NonNull;

import com.valranix.appconnect.dao.InboxSchemaDBObject;

class StatusConverter implements InboxDBObjectConverter {

    /**
     * Target status to apply.
     */
    private String status;

    public StatusConverter(@NonNull String status) {
        this.status = status;
    }

    /**
     * Change status of the database object.
     *
     * @param inboxSchemaDBObject is target object.
     * @return a converted object.
     */
    public InboxSchemaDBObject applyStatus(@NonNull InboxSchemaDBObject inboxSchemaDBObject) {
        // Changes and returns the same object passed in; no copy is made.
        inboxSchemaDBObject.setStatus(status);
        return inboxSchemaDBObject;
    }

    @Override
    public Object convert(@NonNull Object inboxDBObject) {
        // Any object that is not an InboxSchemaDBObject throws ClassCastException here.
        return applyStatus((InboxSchemaDBObject) inboxDBObject);
    }
}
