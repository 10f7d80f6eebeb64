/*
 * Handles the two buttons of a confirmation dialog: both close it, and the positive one also
 * reopens the main activity's lock-screen confirmation for the list held by the wrapped
 * LockPasswordCallback.
 */
package com.miralix.android.divvydrive;

import android.app.Dialog;

import com.miralix.android.divvydrive.Utils.Functions;

public class AlertDialogCallback implements Functions.AlertDialogListener {
    public final LockPasswordCallback lockPasswordCallback;

    public AlertDialogCallback(LockPasswordCallback lockPasswordCallback) {
        this.lockPasswordCallback = lockPasswordCallback;
    }

    @Override
    public void positiveListener(final Dialog dialog) {
        dialog.dismiss();
        lockPasswordCallback.mainActivity.openLockScreenConfirmation(lockPasswordCallback.list, true);
    }

    @Override
    public void negativeListener(final Dialog dialog) {
        dialog.dismiss();
    }
}
