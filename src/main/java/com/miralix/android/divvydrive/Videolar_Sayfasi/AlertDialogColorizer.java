/*
 * Colours the text of one AlertDialog's positive button when that dialog is shown. It must be
 * registered as the dialog's show listener, because the dialog's buttons exist only once the
 * dialog has been built.
 */
package com.miralix.android.divvydrive.Videolar_Sayfasi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;

public class AlertDialogColorizer implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;

    public AlertDialogColorizer(Fragment_Video.VideoFragmentListener context,
                                AlertDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        this.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#4C87F4"));
    }
}
