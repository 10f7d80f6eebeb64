/*
 * Holds one in-app message campaign as Moshi decodes it from the server JSON, mapping each @Json
 * name onto a field. It also travels between Android components as a Parcelable, and its nested
 * content, trigger, schedule, goal and inbox objects are themselves Parcelables written inside it.
 * The Parcel constructor must read the fields in exactly the order writeToParcel writes them, so a
 * new field has to go at the same position in both.
 */
package com.valranix.appconnect.sdk.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;
import com.valranix.appconnect.sdk.goal.GoalPayloadItem;

/**
 * An in-app message campaign as fetched from the server.
 */
public final class InAppMessage implements Parcelable {

    /**
     * Lets Parcel.readParcelable and createTypedArray rebuild instances; newArray only allocates
     * an empty typed array for them to fill.
     */
    public static final Creator<InAppMessage> CREATOR = new Creator<InAppMessage>() {
        @Override
        public InAppMessage createFromParcel(final Parcel in) {
            return new InAppMessage(in);
        }

        @Override
        public InAppMessage[] newArray(final int size) {
            return new InAppMessage[size];
        }
    };

    @Json(name = "inappMessageId")
    private String inappMessageId;

    @Json(name = "defaultLanguage")
    private String defaultLanguage;

    @Json(name = "contents")
    private InAppMessageContent[] contents;

    @Json(name = "customContents")
    private InAppMessageCustomContent[] customContents;

    @Json(name = "triggers")
    private InAppMessageTrigger[] triggers;

    @Json(name = "schedule")
    private InAppMessageSchedule schedule;

    @Json(name = "conversionRules")
    private GoalPayloadItem[] conversionRules;

    @Json(name = "inboxConfig")
    private InAppMessageInboxConfig inboxConfig;

    @Json(name = "handledOutsideSDK")
    private boolean handledOutsideSDK;

    public InAppMessage(final Parcel in) {
        inappMessageId = in.readString();
        defaultLanguage = in.readString();
        contents = in.createTypedArray(InAppMessageContent.CREATOR);
        customContents = in.createTypedArray(InAppMessageCustomContent.CREATOR);
        triggers = in.createTypedArray(InAppMessageTrigger.CREATOR);
        // The schedule and inbox config are read with their own class loader so the Parcel can
        // find the CREATOR for the class name that writeParcelable stored.
        schedule = in.readParcelable(InAppMessageSchedule.class.getClassLoader());
        conversionRules = in.createTypedArray(GoalPayloadItem.CREATOR);
        inboxConfig = in.readParcelable(InAppMessageInboxConfig.class.getClassLoader());
        // Any nonzero byte counts as true; writeToParcel only ever writes 1 or 0.
        handledOutsideSDK = in.readByte() != 0;
    }

    public String getInappMessageId() {
        return inappMessageId;
    }

    public String getDefaultLanguage() {
        // Never returns null: a missing defaultLanguage comes back as an empty string.
        return defaultLanguage == null ? "" : defaultLanguage;
    }

    public InAppMessageContent[] getContents() {
        return contents;
    }

    public InAppMessageCustomContent[] getCustomContents() {
        return customContents;
    }

    public InAppMessageTrigger[] getTriggers() {
        // Callers can loop over triggers without a null check, because an absent list yields a
        // fresh zero-length array. Contents, custom contents and conversion rules get no such
        // default and may be null.
        return triggers == null ? new InAppMessageTrigger[0] : triggers;
    }

    public InAppMessageSchedule getSchedule() {
        return schedule;
    }

    public GoalPayloadItem[] getConversionRules() {
        return conversionRules;
    }

    public InAppMessageInboxConfig getInboxConfig() {
        return inboxConfig;
    }

    public boolean isHandledOutsideSDK() {
        return handledOutsideSDK;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(inappMessageId);
        dest.writeString(defaultLanguage);
        dest.writeTypedArray(contents, flags);
        dest.writeTypedArray(customContents, flags);
        dest.writeTypedArray(triggers, flags);
        dest.writeParcelable(schedule, flags);
        dest.writeTypedArray(conversionRules, flags);
        dest.writeParcelable(inboxConfig, flags);
        dest.writeByte((byte) (handledOutsideSDK ? 1 : 0));
    }
}
