/*
 * Declares the Retrofit calls for in-app messaging: one pages through the messages of a device and
 * session, and the other downloads the content file of a single message.
 */
package com.valranix.appconnect.sdk.iamessaging;

import com.valranix.appconnect.sdk.network.iamessaging.InAppMessagingResponseModel;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * In-app message endpoints, relative to the configured server url.
 */
public interface AppConnectInAppMessageService {

    /**
     * limit and offset page the list; for example, limit 20 with offset 40 asks for the third page
     * of twenty.
     */
    @GET("inapp-messages")
    Call<InAppMessagingResponseModel> getInAppMessages(@Query("deviceId") String deviceId,
                                                       @Query("sessionId") String sessionId,
                                                       @Query("limit") int limit,
                                                       @Query("offset") int offset);

    /**
     * Streaming leaves the body unbuffered, so the caller reads it from the open connection, and
     * the full content url replaces the base url.
     */
    @Streaming
    @GET
    Call<ResponseBody> getInAppMessageContent(@Url String contentUrl);
}
