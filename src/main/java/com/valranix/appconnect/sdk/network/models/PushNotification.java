package com.valranix.appconnect.sdk.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.valranix.appconnect.sdk.network.NullSafe;
import com.valranix.appconnect.sdk.network.RequiredField;
import com.valranix.appconnect.sdk.util.NotificationIdUtil;
import com.valranix.appconnect.sdk.util.time.SystemCurrentTimeProvider;
import com.squareup.moshi.Json;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

/**
 * Model that represents a generic AppConnect push notification.
 *
 * @see Parcelable
 */
@NullSafe
public final class PushNotification implements AppConnectNotification {

    /**
     * Creator for Parcelable
     */
    public static final Creator<PushNotification> CREATOR = new Creator<PushNotification>() {
        @NonNull
        @Override
        @Contract("_ -> new")
        public PushNotification createFromParcel(@NonNull final Parcel in) {
            return new PushNotification(in);
        }

        @NonNull
        @Override
        @Contract(pure = true, value = "_ -> new")
        public PushNotification[] newArray(final int size) {
            return new PushNotification[size];
        }
    };

    /**
     * Unique identifier of the notification.
     */
    @Json(name = "pushId")
    private String pushId;

    /**
     * Unique identifier of the associated notification schedule.
     */
    @Json(name = "scheduleId")
    private String scheduleId;

    /**
     * Title of the notification.
     */
    @RequiredField
    @Json(name = "title")
    private String title;

    /**
     * Body of the notification.
     */
    @RequiredField
    @Json(name = "body")
    private String body;

    /**
     * Action type of the notification.
     */
    @Json(name = "actionType")
    private String actionType;

    /**
     * Target url of the notification action.
     */
    @Json(name = "actionTargetUrl")
    private String actionTargetUrl;

    /**
     * Url of the notification media.
     */
    @Json(name = "mediaUrl")
    private String mediaUrl;

    /**
     * List of buttons of the notification.
     */
    @Json(name = "buttons")
    private List<PushNotificationButton> buttons;

    /**
     * Expiration time of the notification.
     */
    @Json(name = "expTime")
    private String expTime;

    /**
     * Store channel of the notification.
     */
    @Json(name = "store")
    private String store;

    /**
     * Customer identifier of the notification.
     */
    @Json(name = "cid")
    private String cid;

    /**
     * Source of the notification.
     */
    @Json(name = "source")
    private String source;

    /**
     * Custom attributes of the notification as key-value pairs.
     */
    @Json(name = "attrs")
    private Map<String, String> attributes;

    /**
     * Conversion rules of the notification.
     */
    @Json(name = "cnrules")
    private String conversionRules;

    /**
     * Constructs a notification object from a parcel.
     *
     * @param parcel Parcel to read values from
     */
    public PushNotification(@NonNull final Parcel parcel) {
        // Fields are read in exactly the order writeToParcel writes them. A Parcel has no field
        // names, so moving one read or write without the other shifts every later value into the
        // wrong field.
        pushId = parcel.readString();
        scheduleId = parcel.readString();
        title = parcel.readString();
        body = parcel.readString();
        actionType = parcel.readString();
        actionTargetUrl = parcel.readString();
        mediaUrl = parcel.readString();
        // Mirrors writeTypedList in writeToParcel and depends on PushNotificationButton.CREATOR. A
        // null list written there comes back as null here.
        buttons = parcel.createTypedArrayList(PushNotificationButton.CREATOR);
        expTime = parcel.readString();
        store = parcel.readString();
        cid = parcel.readString();
        source = parcel.readString();
        // The map starts empty so readMap has a target. This means attributes is never null after
        // this constructor, even when the parcelled map was empty.
        attributes = new HashMap<>();
        parcel.readMap(attributes, HashMap.class.getClassLoader());
        conversionRules = parcel.readString();
    }

    /**
     * {@link PushNotification#getNotificationId()}
     */
    @Contract(pure = true)
    @Override
    @Nullable
    public String getNotificationId() {
        // May be null. The notification is still shown, but the no-op event collector is used and
        // no events are reported.
        return pushId;
    }

    /**
     * {@link PushNotification#getActionType()}
     */
    @Contract(pure = true)
    @Override
    public String getActionType() {
        return actionType;
    }

    /**
     * {@link PushNotification#getScheduleId()}
     */
    @Contract(pure = true)
    @Override
    public String getScheduleId() {
        return scheduleId;
    }

    /**
     * {@link PushNotification#getContentTitle()}
     */
    @Contract(pure = true)
    @Override
    public String getContentTitle() {
        return title;
    }

    /**
     * {@link PushNotification#getContentBody()}
     */
    @Contract(pure = true)
    @Override
    public String getContentBody() {
        return body;
    }

    /**
     * {@link PushNotification#getExpirationTime()}
     */
    @Contract(pure = true)
    @Nullable
    public String getExpirationTime() {
        return expTime;
    }

    /**
     * {@link PushNotification#getStore()}
     */
    @Contract(pure = true)
    @Nullable
    public String getStore() {
        return store;
    }

    /**
     * {@link PushNotification#getNotificationImageUrl()}
     */
    @Contract(pure = true)
    @Override
    public String getNotificationImageUrl() {
        return mediaUrl;
    }

    /**
     * {@link PushNotification#getButtons()}
     */
    @Contract(pure = true)
    @Override
    public List<PushNotificationButton> getButtons() {
        return buttons;
    }

    /**
     * {@link PushNotification#getCustomerId()}
     */
    @Contract(pure = true)
    @Nullable
    public String getCustomerId() {
        return cid;
    }

    /**
     * {@link PushNotification#getSource()}
     */
    @Contract(pure = true)
    @Nullable
    public String getSource() {
        return source;
    }

    /**
     * {@link PushNotification#getActionUrl()}
     */
    @Contract(pure = true)
    @Override
    public String getActionUrl() {
        return actionTargetUrl;
    }

    /**
     * {@link PushNotification#getAttributes()}
     */
    @Contract(pure = true)
    @Override
    public Map<String, String> getAttributes() {
        return attributes;
    }

    /**
     * {@link PushNotification#getConversionRules()}
     */
    @Contract(pure = true)
    public String getConversionRules() {
        return conversionRules;
    }

    /**
     * {@link PushNotification#getRequestCode()}
     */
    @Contract(pure = true)
    @Override
    public int getRequestCode() {
        // Callers read this once per shown notification and reuse the same value for the notify id
        // and for every PendingIntent built for it.
        return NotificationIdUtil.generateNotificationId(pushId, scheduleId, new SystemCurrentTimeProvider());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Contract(pure = true)
    public int describeContents() {
        // No file descriptors are written, so no flags are reported.
        return 0;
    }

    /**
     * Writes the notification object to the parcel.
     *
     * @param dest  Parcel to write to
     * @param flags Flags about how the object should be written
     */
    @Override
    public void writeToParcel(@NotNull final Parcel dest, final int flags) {
        // The write order must stay identical to the read order in the Parcel constructor.
        dest.writeString(pushId);
        dest.writeString(scheduleId);
        dest.writeString(title);
        dest.writeString(body);
        dest.writeString(actionType);
        dest.writeString(actionTargetUrl);
        dest.writeString(mediaUrl);
        // A null list is written as a marker and comes back as null.
        dest.writeTypedList(buttons);
        dest.writeString(expTime);
        dest.writeString(store);
        dest.writeString(cid);
        dest.writeString(source);
        dest.writeMap(attributes);
        dest.writeString(conversionRules);
    }

    /**
     * Sets the attributes of the notification.
     *
     * @param attributes Attributes of the notification
     */
    @SuppressWarnings("WeakerAccess")
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setAttributes(final HashMap<String, String> attributes) {
        // The given map is stored as is, not copied, so later changes by the caller show through
        // getAttributes.
        this.attributes = attributes;
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    @Contract(pure = true)
    public String toString() {
        // Includes title, body and attributes, so logging this prints the full message content.
        return "PushNotification{" +
                "pushId='" + pushId + '\'' +
                ", scheduleId='" + scheduleId + '\'' +
                ", title='" + title + '\'' +
                ", body='" + body + '\'' +
                ", actionType='" + actionType + '\'' +
                ", actionTargetUrl='" + actionTargetUrl + '\'' +
                ", mediaUrl='" + mediaUrl + '\'' +
                ", buttons='" + buttons + '\'' +
                ", expTime='" + expTime + '\'' +
                ", store='" + store + '\'' +
                ", cid='" + cid + '\'' +
                ", source='" + source + '\'' +
                ", attributes=" + attributes +
                ", cnrules='" + conversionRules + '\'' +
                '}';
    }
}
