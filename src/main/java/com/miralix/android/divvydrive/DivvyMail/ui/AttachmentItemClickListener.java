/*
 * Reacts to a tap on an attachment in the mail detail list by opening a dialog built from string
 * resources. The tapped position goes to an AttachmentSaveDialogListener, so the later save step
 * knows which entry of the fragment's attachments list is meant.
 */
package com.miralix.android.divvydrive.DivvyMail.ui;

import com.miralix.android.divvydrive.DivvyMail.adapter.MailIcerikAdapter;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;

public class AttachmentItemClickListener implements MailIcerikAdapter.itemClickListener
{
    public final MailDetailDialogFragment fragment;

    public AttachmentItemClickListener(MailDetailDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void itemClick(int position) {
        Functions.alertDialog(
                fragment.getActivity(),
                fragment.getString(R.string.mail_ek_title),
                fragment.getString(R.string.mail_ek_indirme_aciklama),
                null,
                fragment.getString(R.string.buluta_kaydet),
                new AttachmentSaveDialogListener(this, position));
    }
}
