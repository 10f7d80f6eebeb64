/*
 * Reads and writes whether geofencing is enabled.
 */
package com.valranix.appconnect.sdk.location;

interface LocationStateContainer {

    boolean isGeofenceEnabled();

    void setGeofenceEnabled(boolean isEnabled);
}
