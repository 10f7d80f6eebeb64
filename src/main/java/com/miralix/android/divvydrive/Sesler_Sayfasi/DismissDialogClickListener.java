/*
 * Closes the dialog it is attached to on any button press; the holder passed in is not kept.
 */
package com.miralix.android.divvydrive.Sesler_Sayfasi;

import android.content.DialogInterface;

public class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public DismissDialogClickListener(Fragment_Ses.SesDialogHolder h) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
