/*
 * Stores one event unless the event table already holds as many rows as the configured storage
 * limit. It returns true when the event is stored and false when it is dropped.
 */
package com.valranix.appconnect.sdk.db.query.event;

import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.core.event.Event;
import com.valranix.appconnect.sdk.db.AppConnectDaoProvider;
import com.valranix.appconnect.sdk.db.QueryRunnable;
import com.valranix.appconnect.sdk.util.Callback;
import com.valranix.appconnect.sdk.util.ConnectLog;

public class InsertEventQuery extends QueryRunnable<Boolean> {

    private final Event event;

    public InsertEventQuery(final AppConnectDaoProvider provider,
                            final Callback<Boolean> callback,
                            final Event event) {

        super(provider, callback);

        this.event = event;
    }

    @Override
    public Boolean query(final AppConnectDaoProvider provider) {

        // The count is taken before inserting, so the limit caps the row total: with a limit of
        // 100 and 100 rows stored, the next event is refused.
        final long count = provider.getEventSchemaDbObjectDao().count();

        if (count >= AppConnect.getConfig().getEventStorageLimit()) {

            // The table is counted a second time just for this log message.
            ConnectLog.getInstance().debug("Storage limit exceeded for Events Database. Currently " +
                    " " + provider.getEventSchemaDbObjectDao().count() + " events are stored. Event dropped.");

            return false;
        }

        // EventSchemaMapper serialises the event to JSON before the insert.
        provider.getEventSchemaDbObjectDao().insert(EventSchemaMapper.toDbObject(event));

        return true;
    }

}
