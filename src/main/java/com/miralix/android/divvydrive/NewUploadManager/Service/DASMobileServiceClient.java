/*
 * Builds one shared Retrofit client on the first getClient call and returns it on every later
 * call. The base URL comes from ServiceUrls. The OkHttp client pins that host's certificate to
 * "sha256/" plus DivvyDriveApp.pK, except in one configuration. Callbacks run on a single
 * background thread rather than the main thread.
 */
package com.miralix.android.divvydrive.NewUploadManager.Service;

import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.ServiceUrls;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class DASMobileServiceClient {

    /**
     * Set only on the first getClient call. Later ServiceUrls changes are not seen because the
     * client is cached.
     */
    public static String BASE_URL = "";

    public static Retrofit retrofitClient;

    public static Retrofit getClient() {

        if (retrofitClient == null) {
            BASE_URL = ServiceUrls.getInstance().getRetrofitBaseURL();

            OkHttpClient httpClient = null;
            // Pinning is skipped only when pK equals the fixed string and BASE_URL lacks the
            // domain string.
            if (DivvyDriveApp.pK.equals("yjPD9QZ9/kVcfTebvxuQcCfxgzE/B1RvAYqIaLcGkb4=") && BASE_URL.contains("divvydrive.com")
                    || !DivvyDriveApp.pK.equals("yjPD9QZ9/kVcfTebvxuQcCfxgzE/B1RvAYqIaLcGkb4=")) {
                try {

                    ServiceUrls.getInstance();
                    CertificatePinner certificatePinner = new CertificatePinner.Builder()
                            .add(HttpUrl.get(BASE_URL).host(), "sha256/" + DivvyDriveApp.pK)
                            .build();

                    httpClient = new OkHttpClient.Builder().certificatePinner(certificatePinner).connectTimeout(60, TimeUnit.MINUTES)
                            .readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build();
                } catch (Exception e) {

                    // Setup failure is rethrown rather than falling back to an unpinned client, so
                    // getClient fails.
                    throw new IllegalStateException("Certificate pinning setup failed", e);
                }
            } else {
                httpClient = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.MINUTES)
                        .readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build();
            }

            retrofitClient = new Retrofit.Builder()
                    .callbackExecutor(Executors.newSingleThreadExecutor())
                    .baseUrl(BASE_URL)
                    .client(httpClient)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        return retrofitClient;
    }

}
