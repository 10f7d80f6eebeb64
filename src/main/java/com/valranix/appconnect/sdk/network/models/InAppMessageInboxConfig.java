/*
 * Holds the inbox settings of an in-app message, decoded from JSON by Moshi and passed between
 * components as a Parcelable of one byte and one string, which are read back in the order they are
 * written.
 */
package com.valranix.appconnect.sdk.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;

/**
 * Whether a displayed in-app message is kept in the inbox, and until when.
 */
public final class InAppMessageInboxConfig implements Parcelable {

    public static final Creator<InAppMessageInboxConfig> CREATOR = new Creator<InAppMessageInboxConfig>() {
        @Override
        public InAppMessageInboxConfig createFromParcel(final Parcel in) {
            return new InAppMessageInboxConfig(in);
        }

        @Override
        public InAppMessageInboxConfig[] newArray(final int size) {
            return new InAppMessageInboxConfig[size];
        }
    };

    @Json(name = "store")
    private boolean store;

    /**
     * The JSON key expTime maps onto this field; the value stays an unparsed string here, so any
     * date handling happens where it is read.
     */
    @Json(name = "expTime")
    private String expirationTime;

    public InAppMessageInboxConfig(final Parcel in) {
        // A nonzero byte means store; writeToParcel writes 1 or 0.
        store = in.readByte() != 0;
        expirationTime = in.readString();
    }

    public boolean isStore() {
        return store;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeByte((byte) (store ? 1 : 0));
        dest.writeString(expirationTime);
    }
}
