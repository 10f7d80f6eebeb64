/*
 * Holds one geofence region as parsed from JSON: an id, a centre given by latitude and longitude,
 * and a radius, all read through getters only. Missing numeric keys leave 0, and toString prints
 * all four values for logs.
 */
package com.valranix.appconnect.sdk.network.models;

import com.squareup.moshi.Json;

/**
 * A circular geofence region sent by the server.
 */
public final class AppConnectGeofence {

    @Json(name = "geofenceId")
    private String geofenceId;

    @Json(name = "latitude")
    private double latitude;

    @Json(name = "longitude")
    private double longitude;

    @Json(name = "radius")
    private float radius;

    public String getGeofenceId() {
        return geofenceId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    @Override
    public String toString() {
        return "AppConnectGeofence{id='" + geofenceId + "', lat=" + latitude + ", lng=" + longitude + ", radius=" + radius + '}';
    }
}
