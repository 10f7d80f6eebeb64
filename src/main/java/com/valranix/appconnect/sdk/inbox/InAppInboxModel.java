package com.valranix.appconnect.sdk.inbox;

import android.os.Parcel;
import android.os.Parcelable;

import com.valranix.appconnect.sdk.network.models.InAppMessageContent;
import com.squareup.moshi.Json;

public final class InAppInboxModel implements Parcelable {

    /**
     * Id of the sent inAppMessage.
     */
    @Json(name = "inAppMessageId")
    private String inAppMessageId;

    /**
     * Content of the sent inAppMessage.
     */
    @Json(name = "content")
    private InAppMessageContent content;

    /**
     * Trigger event name of the inAppMessage.
     */
    @Json(name = "eventName")
    private String eventName;

    /**
     * Initialize {@link InAppInboxModel}.
     *
     * @param inAppMessageId is identification of inAppMessage.
     * @param content        is content of inAppMessage.
     * @param eventName      is name of the event that inAppMessage trigger for.
     */
    public InAppInboxModel(String inAppMessageId, InAppMessageContent content, String eventName) {
        this.inAppMessageId = inAppMessageId;
        this.content = content;
        this.eventName = eventName;
    }

    /**
     * Content of the inAppMessages.
     *
     * @return is content of inAppMessage.
     */
    public final InAppMessageContent getContent() {
        return content;
    }

    /**
     * Name of the event that inAppMessage will trigger for.
     *
     * @return is name of the event that inAppMessage trigger for.
     */
    public final String getEventName() {
        return eventName;
    }

    /**
     * Identification of the inAppMessage.
     *
     * @return is identification of inAppMessage.
     */
    public final String getInAppMessageId() {
        return inAppMessageId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, content, event name.
     * Changing one order without the other assigns values to the wrong fields.
     */
    public InAppInboxModel(Parcel in) {
        inAppMessageId = in.readString();
        // The class loader of InAppMessageContent is passed so the nested Parcelable can be
        // recreated.
        content = in.readParcelable(InAppMessageContent.class.getClassLoader());
        eventName = in.readString();
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(inAppMessageId);
        dest.writeParcelable(content, flags);
        dest.writeString(eventName);
    }

    public static final Creator<InAppInboxModel> CREATOR = new Creator<InAppInboxModel>() {
        @Override
        public final InAppInboxModel createFromParcel(
                Parcel in) {
            return new InAppInboxModel(in);
        }

        @Override
        public final InAppInboxModel[] newArray(int size) {
            return new InAppInboxModel[size];
        }
    };
}
