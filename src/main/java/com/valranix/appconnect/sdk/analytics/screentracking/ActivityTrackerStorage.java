/*
 * Stores one exit time; hasExitTimeOfFrozenActivity tells whether a value is set before
 * getExitTimeOfFrozenActivity is read, and the remove method clears it.
 */
package com.valranix.appconnect.sdk.analytics.screentracking;

/**
 * Remembers when the activity frozen at going to background was left.
 */
interface ActivityTrackerStorage {

    boolean hasExitTimeOfFrozenActivity();

    void setExitTimeOfFrozenActivity(long exitTime);

    long getExitTimeOfFrozenActivity();

    void removeExitTimeOfFrozenActivity();
}
