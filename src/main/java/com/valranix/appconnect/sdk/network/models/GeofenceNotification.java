/*
 * Implements AppConnectNotification for a notification tied to a geofence, parsed from JSON and
 * passed around as a Parcelable. The Json names map server keys to fields; for example "pushId"
 * becomes the notification id and "attrs" the attribute map. NullSafe with RequiredField on title
 * and body lets NullSafetyChecker reject a notification missing either. The Parcel constructor and
 * writeToParcel must handle the same nine values in the same order.
 */
package com.valranix.appconnect.sdk.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.squareup.moshi.Json;
import com.valranix.appconnect.sdk.network.NullSafe;
import com.valranix.appconnect.sdk.network.RequiredField;
import com.valranix.appconnect.sdk.util.NotificationIdUtil;
import com.valranix.appconnect.sdk.util.time.SystemCurrentTimeProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A notification attached to a geofence transition.
 */
@NullSafe
public final class GeofenceNotification implements AppConnectNotification {

    /**
     * Android uses this creator to rebuild notifications, or arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<GeofenceNotification> CREATOR = new Parcelable.Creator<GeofenceNotification>() {
        @Override
        public GeofenceNotification createFromParcel(@NonNull final Parcel in) {
            return new GeofenceNotification(in);
        }

        @Override
        public GeofenceNotification[] newArray(final int size) {
            return new GeofenceNotification[size];
        }
    };

    @Json(name = "pushId")
    private String pushId;

    @Json(name = "scheduleId")
    private String scheduleId;

    @RequiredField
    @Json(name = "title")
    private String title;

    @RequiredField
    @Json(name = "body")
    private String body;

    @Json(name = "actionType")
    private String actionType;

    @Json(name = "actionTargetUrl")
    private String actionTargetUrl;

    @Json(name = "mediaUrl")
    private String mediaUrl;

    @Json(name = "buttons")
    private List<PushNotificationButton> buttons;

    @Json(name = "attrs")
    private Map<String, String> attributes;

    /**
     * Reads fields in the same order writeToParcel writes them; any mismatch corrupts every later
     * value.
     */
    public GeofenceNotification(@NonNull final Parcel in) {
        pushId = in.readString();
        scheduleId = in.readString();
        title = in.readString();
        body = in.readString();
        actionType = in.readString();
        actionTargetUrl = in.readString();
        mediaUrl = in.readString();
        // Each button is rebuilt with PushNotificationButton.CREATOR. A null list written by
        // writeTypedList comes back as null.
        buttons = in.createTypedArrayList(PushNotificationButton.CREATOR);
        // The map is created before readMap fills it, so after a round trip attributes is a
        // HashMap. A null map written by writeMap comes back empty.
        attributes = new HashMap<>();
        in.readMap(attributes, HashMap.class.getClassLoader());
    }

    @Override
    public String getNotificationId() {
        return pushId;
    }

    @Override
    public String getScheduleId() {
        return scheduleId;
    }

    @Override
    public String getContentTitle() {
        return title;
    }

    @Override
    public String getContentBody() {
        return body;
    }

    @Override
    public String getNotificationImageUrl() {
        return mediaUrl;
    }

    @Override
    public String getActionType() {
        return actionType;
    }

    @Override
    public String getActionUrl() {
        return actionTargetUrl;
    }

    @Override
    public List<PushNotificationButton> getButtons() {
        return buttons;
    }

    @Override
    public Map<String, String> getAttributes() {
        return attributes;
    }

    @Override
    public int getRequestCode() {
        // Recomputed on every call from pushId, scheduleId and a new SystemCurrentTimeProvider;
        // nothing is cached in the object.
        return NotificationIdUtil.generateNotificationId(pushId, scheduleId, new SystemCurrentTimeProvider());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        dest.writeString(pushId);
        dest.writeString(scheduleId);
        dest.writeString(title);
        dest.writeString(body);
        dest.writeString(actionType);
        dest.writeString(actionTargetUrl);
        dest.writeString(mediaUrl);
        // writeTypedList writes each button through its own writeToParcel, matching
        // createTypedArrayList in the constructor.
        dest.writeTypedList(buttons);
        dest.writeMap(attributes);
    }
}
