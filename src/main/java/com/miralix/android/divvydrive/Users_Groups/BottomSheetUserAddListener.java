/*
 * Handles the add-user row of a group's action sheet: it closes that sheet, then passes the
 * fragment's selected ID list and a new UserSelectionListener wrapping this handler to
 * KullaniciEkleFragment.getInstance() and shows it.
 */
package com.miralix.android.divvydrive.Users_Groups;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BottomSheetUserAddListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    /**
     * Index into fragment.groups taken when the sheet opened; UserSelectionListener reads it only
     * after users are picked.
     */
    public final int position;
    public final UserGroupsFragment fragment;

    public BottomSheetUserAddListener(UserGroupsFragment fragment, BottomSheetDialog dialog, int position) {
        this.dialog = dialog;
        this.position = position;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        UserSelectionListener listener = new UserSelectionListener(this);
        KullaniciEkleFragment.getInstance().setParameter(fragment.secilenkullaniciIDleri, listener);
        KullaniciEkleFragment.getInstance().show(fragment.getActivity().getSupportFragmentManager(), "DosyaPaylas");
    }

}
