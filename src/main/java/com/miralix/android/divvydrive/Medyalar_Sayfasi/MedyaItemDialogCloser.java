/*
 * Dismisses the dialog whose button was clicked; the host passed to the constructor is not stored.
 */
package com.miralix.android.divvydrive.Medyalar_Sayfasi;

import android.content.DialogInterface;

public class MedyaItemDialogCloser implements DialogInterface.OnClickListener {
    public MedyaItemDialogCloser(MedyaItemActivity.MedyaItemDialogHost medyaItemActivity) {
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
    }
}
