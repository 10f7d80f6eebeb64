/*
 * Retrofit calls for geofencing: one finds the geofences near a coordinate, and the other fetches
 * the push events tied to one geofence for a device.
 */
package com.valranix.appconnect.sdk.network;

import com.valranix.appconnect.sdk.network.push.NearbyGeofencesResponseModel;
import com.valranix.appconnect.sdk.network.push.PushEventsByGeofenceResponseModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AppConnectGeofencingService {

    /**
     * size caps how many nearby geofences are asked for; latitude and longitude are sent as query
     * values.
     */
    @GET("geofences/nearby")
    Call<NearbyGeofencesResponseModel> getNearbyGeofences(@Query("lat") double latitude,
                                                          @Query("lng") double longitude,
                                                          @Query("size") int size);

    /**
     * The geofence id fills the path segment, while the device id, trigger and language are sent
     * as query values.
     */
    @GET("geofences/{geofenceId}/push-events")
    Call<PushEventsByGeofenceResponseModel> getPushEventForGeofence(@Path("geofenceId") String geofenceId,
                                                                    @Query("deviceId") String deviceId,
                                                                    @Query("trigger") String trigger,
                                                                    @Query("language") String language);
}
