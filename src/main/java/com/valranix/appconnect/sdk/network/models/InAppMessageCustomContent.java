/*
 * Carries one language's web content of an in-app message: the page url and where it is placed. It
 * is decoded from JSON by Moshi and passed between components as a Parcelable of three strings.
 * The constructor reads language, url and location in the same order that writeToParcel writes
 * them.
 */
package com.valranix.appconnect.sdk.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;

/**
 * Web (HTML) content of an in-app message in one language, shown FULLSCREEN, TOP or BOTTOM.
 */
public final class InAppMessageCustomContent implements Parcelable {

    public static final Creator<InAppMessageCustomContent> CREATOR = new Creator<InAppMessageCustomContent>() {
        @Override
        public InAppMessageCustomContent createFromParcel(final Parcel in) {
            return new InAppMessageCustomContent(in);
        }

        @Override
        public InAppMessageCustomContent[] newArray(final int size) {
            return new InAppMessageCustomContent[size];
        }
    };

    @Json(name = "language")
    private String language;

    @Json(name = "url")
    private String url;

    @Json(name = "location")
    private String location;

    public InAppMessageCustomContent(final Parcel in) {
        language = in.readString();
        url = in.readString();
        location = in.readString();
    }

    public String getLanguage() {
        return language;
    }

    public String getUrl() {
        return url;
    }

    public String getLocation() {
        // Returned as the raw server string; nothing in this class checks it against a fixed set
        // of placements, so callers compare it themselves.
        return location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(language);
        dest.writeString(url);
        dest.writeString(location);
    }
}
