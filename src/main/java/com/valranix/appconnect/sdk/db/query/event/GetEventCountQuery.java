/*
 * Counts every stored event row and hands the total to the callback through QueryRunnable.
 */
package com.valranix.appconnect.sdk.db.query.event;

import com.valranix.appconnect.sdk.db.AppConnectDaoProvider;
import com.valranix.appconnect.sdk.db.QueryRunnable;
import com.valranix.appconnect.sdk.util.Callback;

public class GetEventCountQuery extends QueryRunnable<Long> {

    public GetEventCountQuery(final AppConnectDaoProvider provider,
                              final Callback<Long> callback) {

        super(provider, callback);
    }

    @Override
    public Long query(final AppConnectDaoProvider provider) {

        // No condition or limit is put on the builder, so the count covers the whole event table.
        return provider.getEventSchemaDbObjectDao().queryBuilder().count();
    }

}
