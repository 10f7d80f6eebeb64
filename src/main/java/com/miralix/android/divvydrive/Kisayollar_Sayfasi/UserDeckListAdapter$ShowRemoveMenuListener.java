package com.miralix.android.divvydrive.Kisayollar_Sayfasi;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.PopupMenu;

import com.miralix.android.divvydrive.R;

/**
 * Handles the row's detail button by opening a one-item popup themed with R.style.PopupMenu. The
 * position is the row's adapter position when the button is tapped.
 */
public class UserDeckListAdapter$ShowRemoveMenuListener
implements View.OnClickListener {
    public final UserDeckListAdapter adapter;
    public final int position;

    public UserDeckListAdapter$ShowRemoveMenuListener(UserDeckListAdapter userDeckListAdapter, int n) {
        this.adapter = userDeckListAdapter;
        this.position = n;
    }

    @Override
    public void onClick(View view) {
        Context context = new ContextThemeWrapper(this.adapter.activity, R.style.PopupMenu);
        PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.getMenu().add(this.adapter.activity.getString(R.string.shortcut_remove));
        popupMenu.setOnMenuItemClickListener(new UserDeckListAdapter$ShowRemoveMenuListener$RemoveMenuItemClickListener(this));
        popupMenu.show();
    }
}
