/*
 * Acts on the edit or delete choice from a rule's popup menu. The item's title is compared with
 * the fragment's keychain_edit and keychain_delete strings. The rule's ID is taken from the
 * response list held by RulesAdapterSetup, at the captured position. Edit loads that single rule,
 * and delete removes it using the callback's sneaker.
 */
package com.miralix.android.divvydrive.DivvyMail.ui;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.miralix.android.divvydrive.R;

public class RuleMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final RuleItemClickListener listener;
    public final int position;

    public RuleMenuItemClickListener(RuleItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getTitle().toString().equals(listener.setup.callback.fragment.getString(R.string.keychain_edit))) {
            listener.setup.callback.fragment.MailArsivFiltreleriListesiGetirTekKayit(
                    listener.setup.response.body()
                    .get(position)
                    .getID()
            );
        } else if (item.getTitle().toString().equals(listener.setup.callback.fragment.getString(R.string.keychain_delete))) {
            listener.setup.callback.fragment.MailArsivFiltreleriSil(
                    listener.setup.response.body()
                    .get(position)
                    .getID(),
                    listener.setup.callback.sneaker
            );
        }
        // Returning false reports the click as not consumed.
        return false;
    }
}
