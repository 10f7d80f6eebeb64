/*
 * Dismisses the dialog on a button click; the fragment host passed to the constructor is not kept.
 */
package com.miralix.android.divvydrive.Medyalar_Sayfasi;

import android.content.DialogInterface;

public class MedyaItemFragmentDialogCloser implements DialogInterface.OnClickListener {
    public MedyaItemFragmentDialogCloser(MedyaItemFragment.MedyaItemFragmentDialogHost medyaItemFragmentDialogHost) {
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
    }
}
