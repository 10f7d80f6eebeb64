/*
 * Generic record store with insert, delete, count and a fetch of the first records up to a limit;
 * every result comes back through a Callback.
 */
package com.valranix.appconnect.sdk.db;

import com.valranix.appconnect.sdk.util.Callback;

import java.util.List;

/**
 * Asynchronous store of dispatchable records; callbacks run on the main thread.
 */
public interface AppConnectDataDBI<T> {

    void deleteRecords(List<T> records, Callback<Boolean> callback);

    void getRecordCount(Callback<Long> callback);

    void getTopRecords(Callback<List<T>> callback, int limit);

    void insert(T record, Callback<Boolean> callback);
}
