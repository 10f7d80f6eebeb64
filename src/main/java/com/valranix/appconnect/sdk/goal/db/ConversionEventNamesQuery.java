/*
 * Collects the conversion event name of every stored goal, expired or not, by reading the whole
 * goal table without filters and mapping each row to its event name. Names are not deduplicated,
 * so an event shared by three goals appears three times.
 */
package com.valranix.appconnect.sdk.goal.db;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.dao.GoalSchemaDBObject;
import com.valranix.appconnect.sdk.db.AppConnectDaoProvider;
import com.valranix.appconnect.sdk.db.QueryRunnable;
import com.valranix.appconnect.sdk.util.Callback;
import com.valranix.appconnect.sdk.util.Converter;
import com.valranix.appconnect.sdk.util.CollectionUtil;

import java.util.List;

final class ConversionEventNamesQuery extends QueryRunnable<List<String>> {

    public ConversionEventNamesQuery(
            @NonNull final AppConnectDaoProvider daoProvider,
            @Nullable final Callback<List<String>> callback
    ) {
        // Unlike the payload query, the callback may be null here.
        super(daoProvider, callback);
    }

    @Override
    public final List<String> query(final AppConnectDaoProvider daoProvider) {
        // There is no where clause, so the cost grows with the size of the goal table.
        final List<GoalSchemaDBObject> all = daoProvider.getGoalSchemaDbObjectDao()
                .queryBuilder()
                .build()
                .list();
        return CollectionUtil.convert(
                all,
                new Converter<GoalSchemaDBObject, String>() {
                    @Override
                    @Nullable
                    public final String convert(
                            @NonNull final GoalSchemaDBObject source
                    ) {
                        return source.getConversionEvent();
                    }
                }
        );
    }
}
