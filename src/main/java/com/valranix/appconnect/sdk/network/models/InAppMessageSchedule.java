/*
 * Wraps the end date of an in-app message campaign, decoded from JSON by Moshi and passed between
 * components as a Parcelable holding that single string.
 */
package com.valranix.appconnect.sdk.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;

/**
 * Campaign period of an in-app message.
 */
public final class InAppMessageSchedule implements Parcelable {

    public static final Creator<InAppMessageSchedule> CREATOR = new Creator<InAppMessageSchedule>() {
        @Override
        public InAppMessageSchedule createFromParcel(final Parcel in) {
            return new InAppMessageSchedule(in);
        }

        @Override
        public InAppMessageSchedule[] newArray(final int size) {
            return new InAppMessageSchedule[size];
        }
    };

    @Json(name = "endDate")
    private String endDate;

    public InAppMessageSchedule(final Parcel in) {
        endDate = in.readString();
    }

    public String getEndDate() {
        // Comes back exactly as the server sent it, unparsed, and is null when the key was absent.
        return endDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(endDate);
    }
}
