/*
 * Response body of a nearby geofence query: Moshi maps the JSON array named geofences onto a list
 * of AppConnectGeofence, and the list is null when the key is absent.
 */
package com.valranix.appconnect.sdk.network.push;

import com.squareup.moshi.Json;
import com.valranix.appconnect.sdk.network.BaseResponseModel;
import com.valranix.appconnect.sdk.network.models.AppConnectGeofence;

import java.util.List;

public final class NearbyGeofencesResponseModel extends BaseResponseModel {

    @Json(name = "geofences")
    private List<AppConnectGeofence> nearbyGeofences;

    public List<AppConnectGeofence> getNearbyGeofences() {
        return nearbyGeofences;
    }
}
