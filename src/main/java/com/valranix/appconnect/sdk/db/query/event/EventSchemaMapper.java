/*
 * Turns an in-memory event into its database row: the event serialised to JSON by the shared
 * converter, paired with the event's primary key.
 */
package com.valranix.appconnect.sdk.db.query.event;

import com.valranix.appconnect.dao.EventSchemaDBObject;
import com.valranix.appconnect.sdk.core.event.Event;
import com.valranix.appconnect.sdk.network.AppConnectJsonConverter;

final class EventSchemaMapper {

    public static EventSchemaDBObject toDbObject(final Event event) {

        return new EventSchemaDBObject(AppConnectJsonConverter.getInstance().toJson(event),
                event.getEventPk());
    }

}
