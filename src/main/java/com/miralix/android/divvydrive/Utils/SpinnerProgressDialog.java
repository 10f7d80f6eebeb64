/*
 * Wraps an indeterminate, non-cancelable ProgressDialog whose show and dismiss calls are posted to
 * the owning activity's UI thread, so both can be called from any thread.
 */
package com.miralix.android.divvydrive.Utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

public class SpinnerProgressDialog {
    public ProgressDialog progressDialog;
    public Activity activity;

    /**
     * The context must be an Activity, because it is cast for runOnUiThread; any other context
     * throws ClassCastException.
     */
    public SpinnerProgressDialog(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);

        activity = (Activity) context;
    }

    public void showDialog(final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only shows when not already visible, so the message is applied only on that
                // first show; calling again while visible does not change the text.
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                    progressDialog.setMessage(message);
                }
            }
        });
    }

    /**
     * Dismisses only when visible, so repeated calls do nothing.
     */
    public void hideDialog() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
