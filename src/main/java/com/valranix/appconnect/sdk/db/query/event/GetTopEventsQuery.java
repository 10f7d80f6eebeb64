/*
 * Reads up to a given number of stored event rows, parses each JSON payload back into an Event and
 * attaches the row id as its primary key, so the same list can later be passed to
 * DeleteEventsQuery.
 */
package com.valranix.appconnect.sdk.db.query.event;

import com.valranix.appconnect.dao.EventSchemaDBObject;
import com.valranix.appconnect.sdk.core.event.Event;
import com.valranix.appconnect.sdk.db.AppConnectDaoProvider;
import com.valranix.appconnect.sdk.db.QueryRunnable;
import com.valranix.appconnect.sdk.network.AppConnectJsonConverter;
import com.valranix.appconnect.sdk.util.Callback;

import java.util.ArrayList;
import java.util.List;

public class GetTopEventsQuery extends QueryRunnable<List<Event>> {

    /**
     * Maximum number of rows to fetch; it goes straight to the query builder's limit.
     */
    private final int limit;

    public GetTopEventsQuery(final AppConnectDaoProvider provider,
                             final Callback<List<Event>> callback,
                             final int limit) {

        super(provider, callback);

        this.limit = limit;
    }

    @Override
    public List<Event> query(AppConnectDaoProvider provider) {

        // No ordering is set on the builder, so which rows are returned follows the database's
        // default order.
        final List<EventSchemaDBObject> eventSchemaDBObjects = provider.getEventSchemaDbObjectDao()
                .queryBuilder()
                .limit(limit)
                .list();

        final List<Event> events = new ArrayList<>();

        final AppConnectJsonConverter converter = AppConnectJsonConverter.getInstance();

        for (final EventSchemaDBObject eventSchemaDBObject : eventSchemaDBObjects) {

            final Event event = converter.fromJson(eventSchemaDBObject.getPayload(), Event.class);
            // The key comes from the row id rather than the payload, so a later delete by key
            // removes exactly this row.
            event.setEventPk(eventSchemaDBObject.getId());

            events.add(event);
        }

        return events;
    }

}
