/*
 * Gives screen tracking the activity that is active at the time of the call.
 */
package com.valranix.appconnect.sdk.analytics.screentracking;

import android.app.Activity;

interface ActivityProvider {

    Activity getActiveActivity();
}
