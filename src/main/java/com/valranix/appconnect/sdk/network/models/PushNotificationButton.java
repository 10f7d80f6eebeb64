/*
 * Holds one notification button's id, label, action type and action URI, filled by Moshi from the
 * JSON keys in its annotations or rebuilt from a Parcel. PushNotification reads its button list
 * through CREATOR, and the notification receiver gets a single button back from an intent extra,
 * so both ends of the parcel round trip go through this class.
 */
package com.valranix.appconnect.sdk.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.squareup.moshi.Json;

import org.jetbrains.annotations.Contract;

/**
 * Model that represents a button used on a {@link PushNotification}
 */
public class PushNotificationButton implements Parcelable, AppConnectNotificationButton {

    /**
     * Required by the Parcelable contract; createTypedArrayList in PushNotification and
     * getParcelableExtra in the receiver use it to rebuild buttons.
     */
    public static final Creator<PushNotificationButton> CREATOR = new Creator<PushNotificationButton>() {
        @NonNull
        @Override
        @Contract("_ -> new")
        public PushNotificationButton createFromParcel(@NonNull final Parcel in) {
            return new PushNotificationButton(in);
        }

        @NonNull
        @Override
        @Contract(pure = true, value = "_ -> new")
        public PushNotificationButton[] newArray(final int size) {
            return new PushNotificationButton[size];
        }
    };

    @Json(name = "buttonId")
    private String buttonId;

    @Json(name = "text")
    private String text;

    @Json(name = "action")
    private String action;

    @Json(name = "actionURI")
    private String actionURI;

    /**
     * Reads the four strings in the same order writeToParcel writes them, so changing the order on
     * one side without the other would silently swap field values.
     */
    public PushNotificationButton(final Parcel in) {
        buttonId = in.readString();
        text = in.readString();
        action = in.readString();
        actionURI = in.readString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAction() {
        return action;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getActionURI() {
        return actionURI;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getButtonId() {
        return buttonId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getText() {
        return text;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(buttonId);
        dest.writeString(text);
        dest.writeString(action);
        dest.writeString(actionURI);
    }
}
