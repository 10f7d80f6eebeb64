/*
 * Stores a goal for a push id and replaces any goal already stored under that id. The query
 * deletes rows whose push id matches, then inserts one new row built from the constructor values,
 * so each call leaves a single row for that id. It reports true once both steps finish, and a
 * failing delete or insert throws before the return.
 */
package com.valranix.appconnect.sdk.goal.db;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.dao.GoalSchemaDBObject;
import com.valranix.appconnect.dao.GoalSchemaDBObjectDao;
import com.valranix.appconnect.sdk.db.AppConnectDaoProvider;
import com.valranix.appconnect.sdk.db.QueryRunnable;
import com.valranix.appconnect.sdk.util.Callback;

import java.util.Date;

final class InsertGoalQuery extends QueryRunnable<Boolean> {

    @NonNull
    private String pushId;

    @NonNull
    private String conversionEvent;

    @NonNull
    private Date expirationDate;

    @NonNull
    private String payload;

    public InsertGoalQuery(
            @NonNull final AppConnectDaoProvider daoProvider,
            @Nullable final Callback<Boolean> callback,
            @NonNull final String pushId,
            @NonNull final String conversionEvent,
            @NonNull final Date expirationDate,
            @NonNull final String payload
    ) {
        super(daoProvider, callback);
        this.pushId = pushId;
        this.conversionEvent = conversionEvent;
        this.expirationDate = expirationDate;
        this.payload = payload;
    }

    @Override
    public final Boolean query(final AppConnectDaoProvider daoProvider) {
        final GoalSchemaDBObjectDao dao = daoProvider.getGoalSchemaDbObjectDao();
        // Deleting first keeps push ids unique in the table. Without it, repeated calls would pile
        // up rows for one push and duplicate its payload in later lookups. The bulk delete does
        // not detach entities already cached in the DAO session.
        dao.queryBuilder()
                .where(GoalSchemaDBObjectDao.Properties.PushIdSchId.eq(pushId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();

        final GoalSchemaDBObject goal = new GoalSchemaDBObject(
                pushId,
                conversionEvent,
                expirationDate,
                payload,
                null
        );
        dao.insert(goal);
        return true;
    }
}
