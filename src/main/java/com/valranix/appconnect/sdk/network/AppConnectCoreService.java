/*
 * Both endpoints post the same request model and share one response model, so events and APM
 * records travel in the same shape.
 */
package com.valranix.appconnect.sdk.network;

import com.valranix.appconnect.sdk.network.engage.CollectEventsRequestModel;
import com.valranix.appconnect.sdk.network.engage.CollectEventsResponseModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The collector's dispatch endpoints, relative to the configured server url.
 */
public interface AppConnectCoreService {

    @POST("events")
    Call<CollectEventsResponseModel> collectEvents(@Body CollectEventsRequestModel request);

    @POST("apm")
    Call<CollectEventsResponseModel> collectApmRecords(@Body CollectEventsRequestModel request);
}
