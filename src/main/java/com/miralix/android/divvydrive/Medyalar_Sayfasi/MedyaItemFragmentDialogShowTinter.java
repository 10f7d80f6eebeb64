/*
 * Show listener that sets the positive button text of the stored dialog to blue. It must wait for
 * the show event, since AlertDialog.getButton yields the button only once the dialog is on screen.
 */
package com.miralix.android.divvydrive.Medyalar_Sayfasi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Button;

public class MedyaItemFragmentDialogShowTinter implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;

    public MedyaItemFragmentDialogShowTinter(MedyaItemFragment.MedyaItemFragmentDialogHost medyaItemFragmentDialogHost, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface i) {
        Button current_folder_name_ = this.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        current_folder_name_.setTextColor(Color.parseColor("#4C87F4"));
    }
}
