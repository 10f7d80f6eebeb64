/*
 * Lazily builds one Retrofit instance from the current AppConnectConfig and creates each service
 * from it on first request, caching both. clear drops everything, so the next getter rebuilds the
 * client with whatever server url, key and timeouts the config then holds. Every getter is
 * synchronized and is the only caller of getRetrofit, so the unsynchronized private builder never
 * runs twice at once.
 */
package com.valranix.appconnect.sdk.network;

import com.valranix.appconnect.sdk.AppConnectConfig;
import com.valranix.appconnect.sdk.iamessaging.AppConnectInAppMessageService;
import com.valranix.appconnect.sdk.network.networkconfig.AppConnectNetworkConfig;
import com.valranix.appconnect.sdk.util.ConnectLog;
import com.valranix.appconnect.sdk.util.TextUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * Creates the Retrofit services of the SDK against {@link AppConnectConfig#getServerUrl()}. Every
 * request carries the SDK key in the {@code X-AppConnect-Key} header.
 */
public final class AppConnectServiceProvider {

    public static final String SDK_KEY_HEADER = "X-AppConnect-Key";

    /**
     * Created under the synchronized getInstance, so only one provider exists.
     */
    private static AppConnectServiceProvider instance;

    /**
     * Shared by all services until clear. A service a caller obtained before clear keeps using the
     * old client.
     */
    private Retrofit retrofit;
    private AppConnectCoreService coreService;
    private AppConnectCommonService commonService;
    private AppConnectGeofencingService geofencingService;
    private AppConnectInAppMessageService inAppMessageService;

    private AppConnectServiceProvider() {
    }

    public static synchronized AppConnectServiceProvider getInstance() {
        if (instance == null) {
            instance = new AppConnectServiceProvider();
        }
        return instance;
    }

    /**
     * Drops the services built for an earlier configuration.
     */
    public synchronized void clear() {
        // Retrofit must be dropped along with the services; otherwise the next getter would
        // recreate services on the old base url and headers.
        retrofit = null;
        coreService = null;
        commonService = null;
        geofencingService = null;
        inAppMessageService = null;
    }

    public synchronized AppConnectCoreService getCoreService() {
        if (coreService == null) {
            coreService = getRetrofit().create(AppConnectCoreService.class);
        }
        return coreService;
    }

    public synchronized AppConnectCommonService getCommonService() {
        if (commonService == null) {
            commonService = getRetrofit().create(AppConnectCommonService.class);
        }
        return commonService;
    }

    public synchronized AppConnectGeofencingService getGeofencingService() {
        if (geofencingService == null) {
            geofencingService = getRetrofit().create(AppConnectGeofencingService.class);
        }
        return geofencingService;
    }

    public synchronized AppConnectInAppMessageService getInAppMessageService() {
        if (inAppMessageService == null) {
            inAppMessageService = getRetrofit().create(AppConnectInAppMessageService.class);
        }
        return inAppMessageService;
    }

    private Retrofit getRetrofit() {
        if (retrofit == null) {
            final AppConnectConfig config = AppConnectConfig.getInstance();
            String serverUrl = config.getServerUrl();
            // Fails fast with IllegalStateException when no server url is configured, so every
            // getter throws until one is set.
            if (TextUtils.isEmpty(serverUrl)) {
                throw new IllegalStateException("AppConnect server url is not set");
            }
            // Retrofit needs a base url ending in a slash. A url ending in /v1 becomes .../v1/, so
            // "events" resolves to .../v1/events instead of replacing v1.
            if (!serverUrl.endsWith("/")) {
                serverUrl = serverUrl + "/";
            }
            AppConnectNetworkConfig networkConfig = config.getNetworkConfig();
            // A missing network config falls back to a default one, so both timeouts are always
            // set.
            if (networkConfig == null) {
                networkConfig = new AppConnectNetworkConfig();
            }
            // The key is captured once here, so a key changed later reaches requests only after
            // clear.
            final String sdkKey = config.getSdkKey();
            final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(ConnectLog.getInstance());
            // BASIC logs the request and response lines only, without headers or bodies.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            // The key interceptor is added before the logging one, so every request is sent with
            // the key header already set. header replaces any existing value rather than adding a
            // second one.
            final OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(networkConfig.getConnectTimeoutSeconds(), TimeUnit.SECONDS)
                    .readTimeout(networkConfig.getReadTimeoutSeconds(), TimeUnit.SECONDS)
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header(SDK_KEY_HEADER, sdkKey)
                            .build()))
                    .addInterceptor(loggingInterceptor)
                    .build();
            // The converter uses the SDK's shared Moshi, so network models and stored payloads use
            // the same adapters.
            retrofit = new Retrofit.Builder()
                    .baseUrl(serverUrl)
                    .client(client)
                    .addConverterFactory(MoshiConverterFactory.create(AppConnectJsonConverter.getInstance().getMoshi()))
                    .build();
        }
        return retrofit;
    }
}
