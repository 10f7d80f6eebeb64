/*
 * Turns the system's SMS retrieval broadcast into one of two calls on the listener held in the
 * public field. Only a success status that carries a consent intent reaches onSuccess; every other
 * outcome, including missing extras, becomes onFailure.
 */
package com.miralix.android.divvydrive.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Receives the SMS User Consent broadcast (SmsRetriever.SMS_RETRIEVED_ACTION): on success the
 * listener gets the consent intent to start for the message, on a timeout it is told so.
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {
    /**
     * Must be set before the broadcast arrives; while it is null, broadcasts are dropped with no
     * callback at all.
     */
    public SmsBroadcastReceiverListener smsBroadcastReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())
                || smsBroadcastReceiverListener == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        Status status = extras == null ? null : (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        // A success status without a consent intent falls through to onFailure, like a timeout or
        // any other status.
        if (status != null && status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            // The intent is passed on without being started; launching it is the listener's job.
            Intent consentIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
            if (consentIntent != null) {
                smsBroadcastReceiverListener.onSuccess(consentIntent);
                return;
            }
        }
        smsBroadcastReceiverListener.onFailure();
    }

    public interface SmsBroadcastReceiverListener {
        void onSuccess(Intent intent);

        void onFailure();
    }
}
