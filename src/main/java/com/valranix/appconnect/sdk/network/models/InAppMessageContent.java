/*
 * Carries one language's dialog content of an in-app message: title, text, a buttons flag and a
 * button list. It is decoded by Moshi from the @Json names and passed between components as a
 * Parcelable. The Parcel constructor and writeToParcel keep the same field order, with the buttons
 * list last.
 */
package com.valranix.appconnect.sdk.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * Native (dialog) content of an in-app message in one language.
 */
public final class InAppMessageContent implements Parcelable {

    public static final Creator<InAppMessageContent> CREATOR = new Creator<InAppMessageContent>() {
        @Override
        public InAppMessageContent createFromParcel(final Parcel in) {
            return new InAppMessageContent(in);
        }

        @Override
        public InAppMessageContent[] newArray(final int size) {
            return new InAppMessageContent[size];
        }
    };

    @Json(name = "language")
    private String language;

    @Json(name = "title")
    private String title;

    @Json(name = "text")
    private String text;

    @Json(name = "buttonsEnabled")
    private boolean buttonsEnabled;

    @Json(name = "buttons")
    private List<AppConnectButton> buttons;

    public InAppMessageContent(final Parcel in) {
        language = in.readString();
        title = in.readString();
        text = in.readString();
        // The flag travels as one byte, 1 or 0, matching writeToParcel.
        buttonsEnabled = in.readByte() != 0;
        // Builds the list with AppConnectButton.CREATOR, so it must stay paired with
        // writeTypedList in writeToParcel.
        buttons = in.createTypedArrayList(AppConnectButton.CREATOR);
    }

    public String getLanguage() {
        return language;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public boolean isButtonsEnabled() {
        return buttonsEnabled;
    }

    public List<AppConnectButton> getButtons() {
        return buttons;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(language);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeByte((byte) (buttonsEnabled ? 1 : 0));
        dest.writeTypedList(buttons);
    }
}
