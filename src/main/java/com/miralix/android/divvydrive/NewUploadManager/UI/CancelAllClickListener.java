/*
 * Handles the clear-all button of the upload sheet. When the device is online it asks for
 * confirmation in a two-button alert, and the answer goes to CancelAllConfirmListener, which reads
 * this listener's dialog and activity fields. When offline it shows a one-button connection error
 * alert whose handler only dismisses it.
 */
package com.miralix.android.divvydrive.NewUploadManager.UI;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.miralix.android.divvydrive.NetworkStateReceiver;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;

public class CancelAllClickListener implements View.OnClickListener {

    public final UploadScreenDialog dialog;
    public final Activity activity;

    public CancelAllClickListener(UploadScreenDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (NetworkStateReceiver.isOnline(activity)) {

            // The listener passes itself so the confirm step can reach the same UploadScreenDialog
            // and Activity once the user approves.
            Functions.alertDialog(activity, activity.getString(R.string.warning_title), activity.getString(R.string.upload_list_all_cancelled_information), activity.getString(R.string.approve), activity.getString(R.string.alert_abort), new CancelAllConfirmListener(this));

        } else {

            Functions.alertDialog(activity, activity.getString(R.string.warning_title), activity.getString(R.string.internet_connection_error), activity.getString(R.string.alert_ok), null, new Functions.AlertDialogListener() {
                @Override
                public void positiveListener(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void negativeListener(Dialog dialog) {
                }
            });

        }
    }
}
