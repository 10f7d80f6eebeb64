/*
 * Describes one in-app message button, filled from JSON through the Json names and carried between
 * Android components as a Parcelable. NullSafe on the class and RequiredField on buttonId and
 * action let NullSafetyChecker reject a button lacking either. text, actionURI and textToCopy may
 * be null.
 */
package com.valranix.appconnect.sdk.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;
import com.valranix.appconnect.sdk.network.NullSafe;
import com.valranix.appconnect.sdk.network.RequiredField;

/**
 * A button of an in-app message.
 */
@NullSafe
public final class AppConnectButton implements Parcelable {

    /**
     * Android uses this creator to rebuild buttons, or arrays of them, from a Parcel.
     */
    public static final Creator<AppConnectButton> CREATOR = new Creator<AppConnectButton>() {
        @Override
        public AppConnectButton createFromParcel(final Parcel in) {
            return new AppConnectButton(in);
        }

        @Override
        public AppConnectButton[] newArray(final int size) {
            return new AppConnectButton[size];
        }
    };

    @RequiredField
    @Json(name = "buttonId")
    private String buttonId;

    @Json(name = "text")
    private String text;

    @RequiredField
    @Json(name = "action")
    private String action;

    @Json(name = "actionURI")
    private String actionURI;

    @Json(name = "textToCopy")
    private String textToCopy;

    /**
     * Reads the five strings in exactly the order writeToParcel writes them. Changing one order
     * without the other shifts every value into the wrong field.
     */
    public AppConnectButton(final Parcel in) {
        buttonId = in.readString();
        text = in.readString();
        action = in.readString();
        actionURI = in.readString();
        textToCopy = in.readString();
    }

    public String getButtonId() {
        return buttonId;
    }

    public String getText() {
        return text;
    }

    public String getAction() {
        return action;
    }

    public String getActionURI() {
        return actionURI;
    }

    public String getTextToCopy() {
        return textToCopy;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(buttonId);
        dest.writeString(text);
        dest.writeString(action);
        dest.writeString(actionURI);
        dest.writeString(textToCopy);
    }
}
