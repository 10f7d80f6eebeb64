/*
 * Loads the stored payloads of goals that are tied to one conversion event and have not expired by
 * a given date. It filters the goal table through the provided DAO on both conditions and maps
 * each matching row to its payload, so the list holds one entry per matching row.
 */
package com.valranix.appconnect.sdk.goal.db;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.dao.GoalSchemaDBObject;
import com.valranix.appconnect.dao.GoalSchemaDBObjectDao;
import com.valranix.appconnect.sdk.db.AppConnectDaoProvider;
import com.valranix.appconnect.sdk.db.QueryRunnable;
import com.valranix.appconnect.sdk.util.Callback;
import com.valranix.appconnect.sdk.util.Converter;
import com.valranix.appconnect.sdk.util.CollectionUtil;

import java.util.Date;
import java.util.List;

final class ActivePayloadsQuery extends QueryRunnable<List<String>> {

    @NonNull
    private String eventName;

    @NonNull
    private Date expirationDate;

    public ActivePayloadsQuery(
            @NonNull final AppConnectDaoProvider daoProvider,
            @NonNull final Callback<List<String>> callback,
            @NonNull final String eventName,
            @NonNull final Date expirationDate
    ) {
        super(daoProvider, callback);
        this.eventName = eventName;
        this.expirationDate = expirationDate;
    }

    @Override
    public final List<String> query(final AppConnectDaoProvider daoProvider) {
        // Consecutive where clauses are combined with AND, and gt makes the date bound exclusive,
        // so a goal whose expiration equals the given date is left out.
        final List<GoalSchemaDBObject> active = daoProvider.getGoalSchemaDbObjectDao()
                .queryBuilder()
                .where(GoalSchemaDBObjectDao.Properties.ConversionEvent.eq(eventName))
                .where(GoalSchemaDBObjectDao.Properties.Expiration_date.gt(expirationDate))
                .build()
                .list();
        // Payloads are not deduplicated, and an entry may be null because the converter allows it.
        return CollectionUtil.convert(active, new Converter<GoalSchemaDBObject, String>() {
            @Override
            @Nullable
            public final String convert(@NonNull final GoalSchemaDBObject source) {
                return source.getPayload();
            }
        });
    }
}
