/*
 * Lazily builds one shared Retrofit client for the main services from the base URL that
 * ServiceUrls supplies, then returns the cached instance on every later call. Its OkHttp client
 * pins the base host to the key in DivvyDriveApp.pK, except when the default key meets a base URL
 * outside the main domain. BASE_URL and okHttpClient keep whatever that first build used.
 */
package com.miralix.android.divvydrive;

import com.miralix.android.divvydrive.Application.DivvyDriveApp;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class DASMainMobileServiceClient {
    public static Retrofit retrofit = null;
    public static String BASE_URL = "";
    public static OkHttpClient okHttpClient;

    public static Retrofit getClient() {

        if (retrofit == null) {

            BASE_URL = ServiceUrls.getInstance().getRetrofitBaseURLForMainServices();
            // Pin the certificate unless the default key is used against a host outside the main domain
            if ((DivvyDriveApp.pK.equals("yjPD9QZ9/kVcfTebvxuQcCfxgzE/B1RvAYqIaLcGkb4=")
                    && BASE_URL.contains("cloud-storage.example")) || !DivvyDriveApp.pK.equals("yjPD9QZ9/kVcfTebvxuQcCfxgzE/B1RvAYqIaLcGkb4=")) {
                // Pins the main routing host (without any port: OkHttp takes a host name) to the SHA-256 key in DivvyDriveApp.pK.
                CertificatePinner certificatePinner = new CertificatePinner.Builder().add(HttpUrl.get(BASE_URL).host(), "sha256/" + DivvyDriveApp.pK).build();
                okHttpClient = new OkHttpClient.Builder().certificatePinner(certificatePinner).connectTimeout(60, TimeUnit.MINUTES).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build();
            }else {
                okHttpClient = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.MINUTES).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build();
            }

            // Retrofit runs callbacks on this single background thread, not the main thread.
            // Scalars is added first, so String and primitive bodies use it and other types fall
            // through to Gson.
            retrofit = new Retrofit.Builder().callbackExecutor(Executors.newSingleThreadExecutor()).baseUrl(BASE_URL)
                    .client(okHttpClient)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create()).build();


        }
        return retrofit;
    }
}
