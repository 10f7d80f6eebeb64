/*
 * Shows the edit/delete popup menu when a rule row's detail control is clicked. It builds the menu
 * on a PopupMenu-themed context from the fragment's activity. It then hands the tapped position to
 * RuleMenuItemClickListener, which chooses between edit and delete by matching the item title.
 */
package com.miralix.android.divvydrive.DivvyMail.ui;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.PopupMenu;

import com.miralix.android.divvydrive.DivvyMail.adapter.MailArsivKurallariAdapter;
import com.miralix.android.divvydrive.R;

public class RuleItemClickListener implements MailArsivKurallariAdapter.itemDetailClickListener {
    public final RulesAdapterSetup setup;

    public RuleItemClickListener(RulesAdapterSetup setup) {
        this.setup = setup;
    }

    @Override
    public void detailClick(View v, int position) {
        final ContextThemeWrapper wrapper = new ContextThemeWrapper(
                setup.callback.fragment.getActivity(),
                R.style.PopupMenu);
        final PopupMenu popupMenu = new PopupMenu(wrapper, v);
        // The items carry only titles, so the listener has to compare title text to tell them
        // apart.
        popupMenu.getMenu().add(setup.callback.fragment.getString(R.string.keychain_edit));
        popupMenu.getMenu().add(setup.callback.fragment.getString(R.string.keychain_delete));

        popupMenu.setOnMenuItemClickListener(new RuleMenuItemClickListener(this, position));
        popupMenu.show();
    }
}
