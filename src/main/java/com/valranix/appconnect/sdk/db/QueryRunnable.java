package com.valranix.appconnect.sdk.db;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.valranix.appconnect.sdk.util.Callback;

import org.jetbrains.annotations.Nullable;

/**
 * Base runnable that should be used to query from AppConnectDatabase on a different thread
 * Contains the actual query method that should be overriden and the covenient method to run the callback
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class QueryRunnable<T> implements Runnable {

    @Nullable
    private final Callback<T> callback;
    @NonNull
    private final AppConnectDaoProvider daoProvider;

    /**
     * @param provider the dao provider
     * @param callback the callback to deliver result, null if no callback needed
     */
    public QueryRunnable(@NonNull AppConnectDaoProvider provider, @Nullable Callback<T> callback) {
        this.callback = callback;
        this.daoProvider = provider;
    }

    /**
     * Runs the {@link #query(AppConnectDaoProvider)} on a different thread, delivers the result to the callback if not null
     */
    @Override
    public void run() {
        // Runs on the executor thread, so the query never blocks the main thread.
        final T result = query(daoProvider);

        // Posts to the main thread even when there is no callback. The result is only delivered
        // there, never on the worker thread.
        AppConnectDatabase.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onComplete(result);
                }
            }
        });
    }

    /**
     * Runs the given {@link #query(AppConnectDaoProvider)} on the same thread to return data
     *
     * @return query result in the return type of query
     */
    public T runSync() {
        // Runs on the caller's thread and skips the callback entirely. The result is only
        // returned.
        return query(daoProvider);
    }

    /**
     * @param daoProvider that can be used to get the corresponding DAOs
     * @return A result
     */
    public abstract T query(AppConnectDaoProvider daoProvider);
}
