/*
 * Converts an inbox database object to the target status, but returns null instead of a changed
 * object when the message is already READ or DISMISSED.
 */
package com.valranix.appconnect.sdk.inbox;

import androidx.annotation.NonNull;

import com.valranix.appconnect.dao.InboxSchemaDBObject;

final class ReadStatusConverter extends StatusConverter {

    public ReadStatusConverter(@NonNull String status) {
        super(status);
    }

    @Override
    public final InboxSchemaDBObject applyStatus(
            @NonNull final InboxSchemaDBObject object) {
        // Returning null here skips setStatus, so a DISMISSED message keeps its status rather than
        // becoming READ.
        if ("READ".equals(object.getStatus())
                || "DISMISSED".equals(object.getStatus())) {
            return null;
        }

        return super.applyStatus(object);
    }
}
