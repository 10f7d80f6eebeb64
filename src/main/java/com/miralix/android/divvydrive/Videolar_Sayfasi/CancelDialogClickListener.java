/*
 * Closes the dialog that received the click, whatever button index arrives in which, and keeps no
 * state of its own.
 */
package com.miralix.android.divvydrive.Videolar_Sayfasi;

import android.content.DialogInterface;

public class CancelDialogClickListener implements DialogInterface.OnClickListener {

    public CancelDialogClickListener(Fragment_Video.VideoFragmentListener videoFragmentListener) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
