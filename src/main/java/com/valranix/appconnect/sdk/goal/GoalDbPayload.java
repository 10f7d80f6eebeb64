/*
 * JSON shape stored as the payload of each goal row: engagement type (PUSH or INAPP in
 * GoalClientImpl), engagement id, optional schedule id and the original goal item. insertGoals
 * serialises it, and onNext parses it back to rebuild a goalAchieved event.
 */
package com.valranix.appconnect.sdk.goal;

import com.squareup.moshi.Json;

/**
 * This class is used to store specific information About goals into database
 */
class GoalDbPayload {

    @Json(name = "engagementType")
    private String engagementType;

    @Json(name = "engagementId")
    private String engagementId;

    /**
     * Null for in-app goals, in which case no schid attribute is sent.
     */
    @Json(name = "scheduleId")
    private String scheduleId;

    /**
     * Goal rows that are already stored are parsed with these JSON names, so renaming a key would
     * make those rows unreadable; the same name is used for in-app goals.
     */
    @Json(name = "notificationPayloadItem")
    private GoalPayloadItem notificationPayloadItem;

    public GoalDbPayload(final String engagementType,
                         final String engagementId,
                         final String scheduleId,
                         final GoalPayloadItem notificationPayloadItem) {

        this.engagementType = engagementType;
        this.engagementId = engagementId;
        this.scheduleId = scheduleId;
        this.notificationPayloadItem = notificationPayloadItem;
    }

    public final String getEngagementType() {
        return engagementType;
    }

    public final String getEngagementId() {
        return engagementId;
    }

    public final String getScheduleId() {
        return scheduleId;
    }

    public final GoalPayloadItem getNotificationPayloadItem() {
        return notificationPayloadItem;
    }
}
