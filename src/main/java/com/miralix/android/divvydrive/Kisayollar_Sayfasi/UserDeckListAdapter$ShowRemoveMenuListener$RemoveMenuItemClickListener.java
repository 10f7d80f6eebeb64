package com.miralix.android.divvydrive.Kisayollar_Sayfasi;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.miralix.android.divvydrive.R;

/**
 * The menu item is added without an id, so it is recognised by comparing its title with
 * shortcut_remove.
 */
public class UserDeckListAdapter$ShowRemoveMenuListener$RemoveMenuItemClickListener
implements PopupMenu.OnMenuItemClickListener {
    public final UserDeckListAdapter$ShowRemoveMenuListener listener;

    public UserDeckListAdapter$ShowRemoveMenuListener$RemoveMenuItemClickListener(UserDeckListAdapter$ShowRemoveMenuListener showRemoveMenuListener) {
        this.listener = showRemoveMenuListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getTitle().equals(this.listener.adapter.activity.getString(R.string.shortcut_remove))) {
            UserDeckListAdapter$ShowRemoveMenuListener userDeckListAdapter$ShowRemoveMenuListener = this.listener;
            userDeckListAdapter$ShowRemoveMenuListener.adapter.itemClickListener.detailClickListener(userDeckListAdapter$ShowRemoveMenuListener.position);
        }
        // true is returned for every item, so the click is always consumed.
        return true;
    }
}
