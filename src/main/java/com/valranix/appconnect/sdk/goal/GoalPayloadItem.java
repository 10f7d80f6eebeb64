/*
 * One goal rule from a push or in-app message: conversion event name, conversion window, goal id,
 * names of event attributes to report, and the conditions an event must meet. GoalClientImpl adds
 * the window to the current time to get the row's expiry, filters events by the conditions and
 * copies the named attributes into goalAchieved. The rule can be written to and rebuilt from an
 * Android Parcel.
 */
package com.valranix.appconnect.sdk.goal;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RestrictTo;

import com.squareup.moshi.Json;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class GoalPayloadItem implements Parcelable {

    @Json(name = "cen")
    private String conversionEvent;

    /**
     * Added to the current time in milliseconds, so the window is in milliseconds. A missing cwd
     * leaves 0, which gives an expiry equal to the insert time.
     */
    @Json(name = "cwd")
    private long conversionWindow;

    @Json(name = "gid")
    private String goalId;

    /**
     * Order matters: the nth name is reported as attribute pn of the goalAchieved event.
     */
    @Json(name = "params")
    private List<String> params;

    /**
     * A null or empty list means any event with the conversion name matches.
     */
    @Json(name = "ac")
    private List<GoalCondition> conditions;

    /**
     * Fields are read in the same order writeToParcel writes them, and conditions use
     * GoalCondition.CREATOR.
     */
    public GoalPayloadItem(Parcel in) {
        conversionEvent = in.readString();
        conversionWindow = in.readLong();
        goalId = in.readString();
        params = in.createStringArrayList();

        conditions = in.createTypedArrayList(GoalCondition.CREATOR);
    }

    public final String getConversionEvent() {
        return conversionEvent;
    }

    public final long getConversionWindow() {
        return conversionWindow;
    }

    public final String getGoalId() {
        return goalId;
    }

    public final List<String> getParams() {
        return params;
    }

    public List<GoalCondition> getConditions() {
        return conditions;
    }

    public static final Creator<GoalPayloadItem> CREATOR = new Creator<GoalPayloadItem>() {
        @Override
        public final GoalPayloadItem createFromParcel(Parcel in) {
            return new GoalPayloadItem(in);
        }

        @Override
        public final GoalPayloadItem[] newArray(int size) {
            return new GoalPayloadItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversionEvent);
        dest.writeLong(conversionWindow);
        dest.writeString(goalId);
        dest.writeStringList(params);
        dest.writeTypedList(conditions);
    }
}
