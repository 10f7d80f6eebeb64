/*
 * Click handler for the delete row of a link's bottom sheet. It closes the fragment's bottom sheet
 * and opens a confirmation dialog whose buttons are handled by a DeleteConfirmListener built from
 * this listener, so the fragment and link given here are the ones used when the user confirms.
 */
package com.miralix.android.divvydrive.Linkler_Sayfasi;

import android.view.View;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;

public class DeleteLinkClickListener implements View.OnClickListener {
    public final Fragment_LinkListesi fragment;
    public final Link link;

    public DeleteLinkClickListener(Fragment_LinkListesi fragment, Link link) {
        this.fragment = fragment;
        this.link = link;
    }

    @Override
    public void onClick(View view) {
        // Show a confirmation dialog for link deletion
        fragment.bottomSheetDialog.dismiss();
        Functions.alertDialog(
                fragment.getActivity(),
                fragment.getString(R.string.warning_title),
                fragment.getString(R.string.link_delete_confirmation),
                fragment.getString(R.string.shortcut_remove),
                fragment.getString(R.string.folder_cancel),
                true,
                new DeleteConfirmListener(this)
        );
    }
}
