/*
 * Dialog click handler that closes the dialog delivering the click, whatever button index arrives,
 * keeping nothing from its constructor argument.
 */
package com.miralix.android.divvydrive.Fotograflar_Sayfasi;

import android.content.DialogInterface;

public class DismissDialogOnClickListener implements DialogInterface.OnClickListener {
    public DismissDialogOnClickListener(Fragment_Image.ImageFragmentDialogOwner owner) {
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
