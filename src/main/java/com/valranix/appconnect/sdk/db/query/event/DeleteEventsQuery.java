/*
 * Deletes a batch of stored events from the event table by primary key in one transaction and
 * reports the outcome to the callback given to QueryRunnable.
 */
package com.valranix.appconnect.sdk.db.query.event;

import com.valranix.appconnect.sdk.core.event.Event;
import com.valranix.appconnect.sdk.db.AppConnectDaoProvider;
import com.valranix.appconnect.sdk.db.QueryRunnable;
import com.valranix.appconnect.sdk.util.Callback;

import java.util.List;

public class DeleteEventsQuery extends QueryRunnable<Boolean> {

    private final List<Event> events;

    public DeleteEventsQuery(final AppConnectDaoProvider provider,
                             final Callback<Boolean> callback,
                             final List<Event> events) {

        super(provider, callback);

        this.events = events;
    }

    @Override
    public Boolean query(final AppConnectDaoProvider provider) {

        // There is one key slot per event, so an empty list gives an empty key array. The keys are
        // read from each event, which GetTopEventsQuery sets from the row id.
        final Long[] idList = new Long[events.size()];

        for (int i = 0; i < events.size(); i++) {

            idList[i] = events.get(i).getEventPk();
        }

        provider.getEventSchemaDbObjectDao().deleteByKeyInTx(idList);

        // Returns true whenever deleteByKeyInTx returns without throwing; it does not report how
        // many rows were removed.
        return true;
    }

}
