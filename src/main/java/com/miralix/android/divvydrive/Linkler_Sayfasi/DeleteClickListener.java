/*
 * Handles a tap on a link's delete entry in the bottom sheet. It closes the sheet and asks for
 * confirmation, passing itself to DeleteDialogListener so a confirmed delete can use the stored
 * fragment, link and list position.
 */
package com.miralix.android.divvydrive.Linkler_Sayfasi;

import android.view.View;

import com.miralix.android.divvydrive.Linkler_Sayfasi.model.clsLinklePaylasimBilgileri;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;

public class DeleteClickListener implements View.OnClickListener {
    public final Fragment_LinkListesi_Klasor fragment;
    public final clsLinklePaylasimBilgileri bilgileri;
    public final int position;

    public DeleteClickListener(final Fragment_LinkListesi_Klasor fragment, final clsLinklePaylasimBilgileri bilgileri, final int position) {
        this.fragment = fragment;
        this.bilgileri = bilgileri;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The sheet is dismissed before the alert opens, so only the confirmation dialog remains
        // on screen.
        fragment.bottomSheetDialog.dismiss();
        Functions.alertDialog(fragment.getActivity(),
                fragment.getString(R.string.warning_title),
                fragment.getString(R.string.link_delete_confirmation),
                fragment.getString(R.string.shortcut_remove),
                fragment.getString(R.string.folder_cancel), true, new DeleteDialogListener(this));
    }
}
