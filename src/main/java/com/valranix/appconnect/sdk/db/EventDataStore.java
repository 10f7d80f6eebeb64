/*
 * Implements the event store on the same pattern as the APM store. Each operation becomes a query
 * object that is run on the executor keyed by the event DAO's class, and its result reaches the
 * callback on the main thread. Because that executor has a single thread, deletes, counts, reads
 * and inserts for events run strictly in the order they were submitted.
 */
package com.valranix.appconnect.sdk.db;

import com.valranix.appconnect.sdk.core.event.Event;
import com.valranix.appconnect.sdk.db.query.event.DeleteEventsQuery;
import com.valranix.appconnect.sdk.db.query.event.GetEventCountQuery;
import com.valranix.appconnect.sdk.db.query.event.GetTopEventsQuery;
import com.valranix.appconnect.sdk.db.query.event.InsertEventQuery;
import com.valranix.appconnect.sdk.util.Callback;

import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
final class EventDataStore implements AppConnectDataDBI<Event> {

    private final AppConnectDaoProvider daoProvider;

    public EventDataStore(AppConnectDaoProvider daoProvider) {
        this.daoProvider = daoProvider;
    }

    @Override
    public void deleteRecords(List<Event> records, Callback<Boolean> callback) {
        // The executor is fetched again on every call, and getThreadPoolExecutorFor returns the
        // stored one after the first call.
        AppConnectDatabase.getInstance()
                .getThreadPoolExecutorFor(
                        daoProvider.getEventSchemaDbObjectDao().getClass()
                ).execute(new DeleteEventsQuery(daoProvider, callback, records));
    }

    @Override
    public void getRecordCount(Callback<Long> callback) {
        AppConnectDatabase.getInstance()
                .getThreadPoolExecutorFor(
                        daoProvider.getEventSchemaDbObjectDao().getClass()
                ).execute(new GetEventCountQuery(daoProvider, callback));
    }

    @Override
    public void getTopRecords(Callback<List<Event>> callback, int limit) {
        // The limit is passed unchanged to the query, which applies it as the maximum number of
        // rows read.
        AppConnectDatabase.getInstance()
                .getThreadPoolExecutorFor(
                        daoProvider.getEventSchemaDbObjectDao().getClass()
                ).execute(new GetTopEventsQuery(daoProvider, callback, limit));
    }

    @Override
    public void insert(Event record, Callback<Boolean> callback) {
        // Returns before the row is written, and the outcome is known only through the callback.
        AppConnectDatabase.getInstance()
                .getThreadPoolExecutorFor(
                        daoProvider.getEventSchemaDbObjectDao().getClass()
                ).execute(new InsertEventQuery(daoProvider, callback, record));
    }
}
