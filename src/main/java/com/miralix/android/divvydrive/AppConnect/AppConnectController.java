/*
 * Forwards screen, event and performance data to the AppConnect SDK through one lazily created
 * shared controller. Screen start/stop, custom events and dialog events are sent only when the
 * kurum_id string resource equals one fixed id; otherwise the call does nothing. APM records skip
 * that check.
 */
package com.miralix.android.divvydrive.AppConnect;

import android.app.Activity;

import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.apm.APMRecord;
import com.valranix.appconnect.sdk.core.event.Event;
import com.valranix.appconnect.sdk.core.event.EventBuilder;
import com.miralix.android.divvydrive.R;

public class AppConnectController {

    public static AppConnectController instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards; the
     * controller itself keeps no state.
     */
    public static AppConnectController getInstance() {
        if (instance == null) {
            instance = new AppConnectController();
        }
        return instance;
    }

    /**
     * Returns true in every case, even for builds whose kurum_id fails the check the other methods
     * apply.
     */
    public boolean isActive() {
        return true;
    }

    // Tracking is only sent when the build's organization id matches this one
    public void viewStarted(Activity activity, String label) {
        if (activity.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
            AppConnect.getScreenTracker().viewStarted(activity, label);
        }
    }

    /**
     * Uses the same id check as viewStarted, so start and stop calls are either both sent or both
     * dropped.
     */
    public void viewStopped(Activity activity, String label) {
        if (activity.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
            AppConnect.getScreenTracker().viewStopped(activity, label);
        }
    }

    /**
     * Only a null record is dropped here.
     */
    public void collectAPMRecord(APMRecord record) {
        if (record != null) {
            AppConnect.getAPMClient().collectAPMRecord(record);
        }
    }

    /**
     * The id is compared first, then a null event is dropped.
     */
    public void customEvent(Activity activity, Event event) {
        if (activity.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
            if (event != null) {
                AppConnect.collectEvent(event);
            }
        }
    }

    /**
     * Unlike the other methods, a null activity is ignored instead of being dereferenced. The
     * label becomes the value of a "DialogFragment" attribute on a "CustomViewStart" event.
     */
    public void dialogFragmentEvent(Activity activity, String label) {
        if(activity != null){
            if (activity.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                AppConnect.collectEvent(new EventBuilder("CustomViewStart")
                        .addAttributes("DialogFragment", label).build());
            }
        }

    }
}
