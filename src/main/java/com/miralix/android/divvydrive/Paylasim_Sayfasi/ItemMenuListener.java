/*
 * Builds a one-item popup menu for a row of the users list when its menu button is tapped. The
 * choice goes to RemoveMenuItemListener, which reads this listener's adapter and position to call
 * the adapter's remove callback.
 */
package com.miralix.android.divvydrive.Paylasim_Sayfasi;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.PopupMenu;

import com.miralix.android.divvydrive.R;

public class ItemMenuListener implements View.OnClickListener {

    public final PaylastigimKlasoreErisebilenKullanicilarAdapter adapter;
    public final int position;

    public ItemMenuListener(PaylastigimKlasoreErisebilenKullanicilarAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // Wraps the activity in the PopupMenu style, so the popup takes that theme instead of the
        // activity's own.
        final ContextThemeWrapper wrapper = new ContextThemeWrapper(adapter.activity, R.style.PopupMenu);

        PopupMenu popup = new PopupMenu(wrapper, v);

        popup.getMenu().add(adapter.activity.getString(R.string.shortcut_remove));
        popup.setOnMenuItemClickListener(new RemoveMenuItemListener(this));
        popup.show();
    }
}
