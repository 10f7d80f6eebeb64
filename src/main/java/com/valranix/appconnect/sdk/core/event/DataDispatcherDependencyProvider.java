/*
 * Parameterizes the generic dispatcher by record type: it builds the network call for a batch,
 * names the model, and supplies the table, the batch bounds, the scheduler and the worker class.
 * ApmDispatcherDependencyProvider, for example, returns its config limit as the minimum and 200 as
 * the maximum.
 */
package com.valranix.appconnect.sdk.core.event;

import androidx.work.ListenableWorker;

import com.valranix.appconnect.sdk.db.AppConnectDataDBI;
import com.valranix.appconnect.sdk.network.BaseResponseModel;
import com.valranix.appconnect.sdk.scheduler.AppConnectJobScheduler;

import java.util.List;

import retrofit2.Call;

/**
 * What a {@link DataDispatcher} and its dispatch job need for one record type.
 *
 * @param <T>  record type
 * @param <RM> response model of the dispatch call
 */
public interface DataDispatcherDependencyProvider<T, RM extends BaseResponseModel> {

    Call<RM> getApiCall(List<T> objects);

    String getModelClassName();

    AppConnectDataDBI<T> getDatabase();

    int getMinDispatchLimit();

    int getMaxDispatchCount();

    AppConnectJobScheduler getJobScheduler();

    Class<? extends ListenableWorker> getDispatcherServiceClass();
}
