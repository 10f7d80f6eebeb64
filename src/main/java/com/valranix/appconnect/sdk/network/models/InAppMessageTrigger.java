/*
 * Describes one display trigger of an in-app message: an event name, a frequency string and a
 * delay. It is decoded from JSON by Moshi and carried as a Parcelable of two strings and a long,
 * read back in the order writeToParcel writes them. An InAppMessage holds an array of these and
 * returns it from getTriggers.
 */
package com.valranix.appconnect.sdk.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;

/**
 * The event that shows an in-app message, how often, and after what delay (ms).
 */
public final class InAppMessageTrigger implements Parcelable {

    public static final Creator<InAppMessageTrigger> CREATOR = new Creator<InAppMessageTrigger>() {
        @Override
        public InAppMessageTrigger createFromParcel(final Parcel in) {
            return new InAppMessageTrigger(in);
        }

        @Override
        public InAppMessageTrigger[] newArray(final int size) {
            return new InAppMessageTrigger[size];
        }
    };

    @Json(name = "eventName")
    private String eventName;

    @Json(name = "displayFrequency")
    private String displayFrequency;

    /**
     * A long, so it is written with writeLong and read with readLong; an absent key leaves it at
     * 0.
     */
    @Json(name = "delay")
    private long delay;

    public InAppMessageTrigger(final Parcel in) {
        eventName = in.readString();
        displayFrequency = in.readString();
        delay = in.readLong();
    }

    public String getEventName() {
        return eventName;
    }

    public String getDisplayFrequency() {
        // Kept as the raw server string; no set of allowed values is enforced here.
        return displayFrequency;
    }

    public long getDelay() {
        return delay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(eventName);
        dest.writeString(displayFrequency);
        dest.writeLong(delay);
    }
}
