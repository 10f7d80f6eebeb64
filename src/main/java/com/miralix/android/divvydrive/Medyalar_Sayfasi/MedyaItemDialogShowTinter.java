/*
 * Show listener that paints the held dialog's positive button text blue. It has to run on show,
 * because before the dialog is displayed getButton has no button to return.
 */
package com.miralix.android.divvydrive.Medyalar_Sayfasi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Button;

public class MedyaItemDialogShowTinter implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;

    public MedyaItemDialogShowTinter(MedyaItemActivity.MedyaItemDialogHost medyaItemFragmentDialogHost, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface i) {
        Button current_folder_name_ = this.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        current_folder_name_.setTextColor(Color.parseColor("#4C87F4"));
    }
}
