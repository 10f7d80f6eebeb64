/*
 * Dismisses the dialog passed into onClick, regardless of which button was pressed, so it can be
 * attached to any dialog button.
 */
package com.miralix.android.divvydrive.Videolar_Sayfasi;

import android.content.DialogInterface;

public class DismissDialogClickListener implements DialogInterface.OnClickListener {

    public DismissDialogClickListener(Fragment_Video.VideoFragmentListener videoFragmentListener) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
