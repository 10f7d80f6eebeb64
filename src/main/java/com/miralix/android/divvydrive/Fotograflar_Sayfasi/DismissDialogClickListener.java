/*
 * Dialog click handler that dismisses whichever dialog sent the click, for any button, with
 * nothing read from the constructor argument.
 */
package com.miralix.android.divvydrive.Fotograflar_Sayfasi;

import android.content.DialogInterface;

public class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public DismissDialogClickListener(Fragment_Image.ImageFragmentDialogOwner owner) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
