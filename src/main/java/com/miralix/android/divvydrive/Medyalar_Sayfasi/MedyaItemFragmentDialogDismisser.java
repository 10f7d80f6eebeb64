/*
 * Click listener that only dismisses the clicked dialog; it ignores the host argument of its
 * constructor.
 */
package com.miralix.android.divvydrive.Medyalar_Sayfasi;

import android.content.DialogInterface;

public class MedyaItemFragmentDialogDismisser implements DialogInterface.OnClickListener {
    public MedyaItemFragmentDialogDismisser(MedyaItemFragment.MedyaItemFragmentDialogHost medyaItemFragmentDialogHost) {
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
    }
}
