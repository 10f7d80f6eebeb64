/*
 * Deletes every goal whose expiration date is strictly before the given date in one bulk delete on
 * the goal table. It returns true whether it removed many rows or none.
 */
package com.valranix.appconnect.sdk.goal.db;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.dao.GoalSchemaDBObjectDao;
import com.valranix.appconnect.sdk.db.AppConnectDaoProvider;
import com.valranix.appconnect.sdk.db.QueryRunnable;
import com.valranix.appconnect.sdk.util.Callback;

import java.util.Date;

final class RemoveExpiredGoalsQuery extends QueryRunnable<Boolean> {

    @NonNull
    private Date expirationDate;

    public RemoveExpiredGoalsQuery(
            @NonNull final AppConnectDaoProvider daoProvider,
            @Nullable final Callback<Boolean> callback,
            @NonNull final Date expirationDate
    ) {
        super(daoProvider, callback);
        this.expirationDate = expirationDate;
    }

    @Override
    public final Boolean query(final AppConnectDaoProvider daoProvider) {
        // lt keeps goals that expire exactly at the given date. With a date of 10:00, a goal
        // expiring at 09:59 is deleted and one expiring at 10:00 stays.
        daoProvider.getGoalSchemaDbObjectDao()
                .queryBuilder()
                .where(GoalSchemaDBObjectDao.Properties.Expiration_date.lt(expirationDate))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        return true;
    }
}
