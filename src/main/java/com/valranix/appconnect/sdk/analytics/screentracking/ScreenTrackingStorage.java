/*
 * Keeps one last view id, read back through getLastViewId.
 */
package com.valranix.appconnect.sdk.analytics.screentracking;

/**
 * Remembers the id of the last view shown before the app went to background.
 */
interface ScreenTrackingStorage {

    String getLastViewId();

    void setLastViewId(String lastViewId);
}
