/*
 * Handles the choice from ItemMenuListener's popup by calling the owning adapter's remove callback
 * with that row's position.
 */
package com.miralix.android.divvydrive.Paylasim_Sayfasi;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.miralix.android.divvydrive.R;

public class RemoveMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    public final ItemMenuListener listener;

    public RemoveMenuItemListener(ItemMenuListener listener) {

        this.listener = listener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Matches the title against the same string the popup item was given. True is returned
        // either way, marking the click handled.
        if (item.getTitle().equals(listener.adapter.activity.getString(R.string.shortcut_remove))) {
            listener.adapter.listener.remove(listener.position);
        }

        return true;
    }
}
