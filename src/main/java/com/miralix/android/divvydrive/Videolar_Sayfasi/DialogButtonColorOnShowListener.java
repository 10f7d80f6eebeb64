/*
 * Sets the positive button of one AlertDialog to a fixed blue once that dialog is shown, because
 * AlertDialog.getButton only returns a button after the dialog has been created.
 */
package com.miralix.android.divvydrive.Videolar_Sayfasi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Button;

public class DialogButtonColorOnShowListener implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;

    public DialogButtonColorOnShowListener(Fragment_Video.VideoFragmentListener videoFragmentListener, AlertDialog alertDialog) {
        dialog = alertDialog;
    }

    @Override
    public void onShow(final DialogInterface dialogInterface) {
        // The button is read from the dialog given to the constructor, not from the
        // dialogInterface argument, so this listener belongs to that one dialog.
        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setTextColor(Color.parseColor("#4C87F4"));
    }
}
