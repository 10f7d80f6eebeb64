package com.valranix.appconnect.sdk.location;

import android.location.Location;

/**
 * Base interface for location change subscribers.
 */
interface LocationChangeListener {

    /**
     * Called upon location change.
     *
     * @param location updated location.
     */
    void onLocationChanged(Location location);
}
