/*
 * Switches geofencing on or off and reports whether it is currently on.
 */
package com.valranix.appconnect.sdk.location;

/**
 * Turns geofencing on and off. {@link GeofencingController} is the implementation.
 */
public interface AppConnectGeofencing {

    void enableGeoFencing();

    void disableGeoFencing();

    boolean isEnabled();
}
