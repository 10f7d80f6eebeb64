/*
 * Closes the dialog it is attached to, whichever dialog button was pressed, and does nothing else.
 */
package com.miralix.android.divvydrive.Sesler_Sayfasi;

import android.content.DialogInterface;

public class CancelDialogClickListener implements DialogInterface.OnClickListener {
    public CancelDialogClickListener(Fragment_Ses.SesDialogHolder h) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
