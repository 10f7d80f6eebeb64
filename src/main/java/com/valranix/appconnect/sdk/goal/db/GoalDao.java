/*
 * Implements the goal storage interface by wrapping each operation in a query object and handing
 * it to a database executor. Each public method returns as soon as the query is queued, and the
 * caller's callback travels inside the query object. Reads use the payload and event-name queries,
 * and writes use the insert and expired-goal removal queries. All four go through executeQuery and
 * share one daoProvider.
 */
package com.valranix.appconnect.sdk.goal.db;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.valranix.appconnect.sdk.db.AppConnectDaoProvider;
import com.valranix.appconnect.sdk.db.AppConnectDatabase;
import com.valranix.appconnect.sdk.db.QueryRunnable;
import com.valranix.appconnect.sdk.util.Callback;

import java.util.Date;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class GoalDao implements GoalDataDBI {

    @NonNull
    private final AppConnectDaoProvider daoProvider;

    public GoalDao(
            @NonNull final AppConnectDaoProvider daoProvider
    ) {
        this.daoProvider = daoProvider;
    }

    /**
     * The executor is looked up by the class of the inbox schema DAO, not the goal DAO. Goal
     * queries therefore run on whichever pool AppConnectDatabase keeps for that class.
     */
    private <T> void executeQuery(@NonNull final QueryRunnable<T> runnable) {
        AppConnectDatabase.getInstance()
                .getThreadPoolExecutorFor(daoProvider.getInboxSchemaDbObjectDao().getClass())
                .execute(runnable);
    }

    @Override
    public void fetchActivePayloadsForEvent(
            @NonNull final String eventName,
            @NonNull final Date currentDate,
            @NonNull final Callback<List<String>> callback
    ) {
        // currentDate becomes the query's expiration bound, so only goals expiring strictly after
        // it are returned.
        executeQuery(
                new ActivePayloadsQuery(
                        daoProvider,
                        callback,
                        eventName,
                        currentDate
                )
        );
    }

    @Override
    public void fetchConversionEventNames(
            @NonNull final Callback<List<String>> callback
    ) {
        executeQuery(
                new ConversionEventNamesQuery(
                        daoProvider,
                        callback
                )
        );
    }

    @Override
    public void insertGoal(
            @NonNull final String pushId,
            @NonNull final String event,
            @NonNull final Date expirationDate,
            @NonNull final String payload,
            @NonNull final Callback<Boolean> callback
    ) {
        executeQuery(
                new InsertGoalQuery(
                        daoProvider,
                        callback,
                        pushId,
                        event,
                        expirationDate,
                        payload
                )
        );
    }

    @Override
    public void removeExpiredGoals(
            @NonNull final Date now,
            @Nullable final Callback<Boolean> callback
    ) {
        // Removal and the active-payload query both use strict comparisons in opposite directions.
        // A goal expiring exactly at the given moment is therefore neither returned nor deleted.
        executeQuery(
                new RemoveExpiredGoalsQuery(
                        daoProvider,
                        callback,
                        now
                )
        );
    }
}
