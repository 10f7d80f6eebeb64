/*
 * Response body listing the geofence notifications that fire on entering and on exiting. Moshi
 * maps the JSON arrays onEnter and onExit onto two lists, and either list is null when its key is
 * absent.
 */
package com.valranix.appconnect.sdk.network.push;

import com.squareup.moshi.Json;
import com.valranix.appconnect.sdk.network.BaseResponseModel;
import com.valranix.appconnect.sdk.network.models.GeofenceNotification;

import java.util.List;

public final class PushEventsByGeofenceResponseModel extends BaseResponseModel {

    @Json(name = "onEnter")
    private List<GeofenceNotification> enterNotifications;

    @Json(name = "onExit")
    private List<GeofenceNotification> exitNotifications;

    public List<GeofenceNotification> getEnterNotifications() {
        return enterNotifications;
    }

    public List<GeofenceNotification> getExitNotifications() {
        return exitNotifications;
    }
}
