/*
 * Recolors an AlertDialog's positive button with a fixed color when the dialog is shown.
 */
package com.miralix.android.divvydrive.Sesler_Sayfasi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;

public class PositiveButtonColorListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;

    public PositiveButtonColorListener(Fragment_Ses.SesDialogHolder h, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface data) {
        // Runs from onShow, when the dialog's buttons exist; it recolors the stored dialog rather
        // than the one passed in.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#4C87F4"));
    }
}
