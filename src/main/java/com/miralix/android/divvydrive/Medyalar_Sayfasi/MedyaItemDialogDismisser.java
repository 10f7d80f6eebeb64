/*
 * Click listener that dismisses the clicked dialog; the constructor ignores its host argument.
 */
package com.miralix.android.divvydrive.Medyalar_Sayfasi;

import android.content.DialogInterface;

public class MedyaItemDialogDismisser implements DialogInterface.OnClickListener {
    public MedyaItemDialogDismisser(MedyaItemActivity.MedyaItemDialogHost medyaItemDialogHost) {
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
    }
}
