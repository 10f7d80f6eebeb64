/*
 * Common read-only view of a displayable notification: ids, title, body, image url, action,
 * buttons and attribute map. Display code can therefore treat every implementation alike, and
 * because it extends Parcelable an instance can be written into a Parcel.
 */
package com.valranix.appconnect.sdk.network.models;

import android.os.Parcelable;

import java.util.List;
import java.util.Map;

/**
 * A notification the SDK can show (a push or a geofence notification).
 */
public interface AppConnectNotification extends Parcelable {

    String getNotificationId();

    String getScheduleId();

    String getContentTitle();

    String getContentBody();

    String getNotificationImageUrl();

    String getActionType();

    String getActionUrl();

    List<? extends AppConnectNotificationButton> getButtons();

    Map<String, String> getAttributes();

    /**
     * GeofenceNotification computes this from its push and schedule ids on every call rather than
     * storing it.
     */
    int getRequestCode();
}
