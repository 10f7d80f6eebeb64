/*
 * Show listener that sets the positive button text of the AlertDialog given to its constructor to
 * one fixed colour when it appears.
 */
package com.miralix.android.divvydrive.Fotograflar_Sayfasi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;

public class PositiveButtonColorOnShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;

    public PositiveButtonColorOnShowListener(Fragment_Image.ImageFragmentDialogOwner owner, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Buttons exist only after show, so this cannot run before the dialog is displayed.
        this.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#4C87F4"));
    }
}
