/*
 * Show listener that recolours the positive button of the AlertDialog handed to its constructor,
 * once that dialog appears.
 */
package com.miralix.android.divvydrive.Fotograflar_Sayfasi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;

public class PositiveButtonColorListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;

    public PositiveButtonColorListener(Fragment_Image.ImageFragmentDialogOwner owner, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // getButton returns null until the dialog has been shown, so the colour is set here in
        // onShow.
        this.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#4C87F4"));
    }
}
