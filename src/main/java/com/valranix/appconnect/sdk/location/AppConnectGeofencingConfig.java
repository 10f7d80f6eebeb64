package com.valranix.appconnect.sdk.location;

/**
 * Geofencing settings. Geofencing itself is switched with {@code AppConnect.enableGeoFencing()}.
 */
public class AppConnectGeofencingConfig {
}
