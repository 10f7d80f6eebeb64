/*
 * Sets the positive button's text of the given AlertDialog to a fixed color each time the dialog
 * is shown.
 */
package com.miralix.android.divvydrive.Sesler_Sayfasi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;

public class PositiveButtonTintListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;

    public PositiveButtonTintListener(Fragment_Ses.SesDialogHolder h, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface data) {
        // Acts on the dialog stored at construction; the argument handed to onShow is ignored.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#4C87F4"));
    }
}
