/*
 * Retrofit call that fetches image bytes from a full url, independent of the base server url.
 */
package com.valranix.appconnect.sdk.network;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface AppConnectCommonService {

    @GET
    Call<ResponseBody> retrieveImageData(@Url String imageUrl);
}
