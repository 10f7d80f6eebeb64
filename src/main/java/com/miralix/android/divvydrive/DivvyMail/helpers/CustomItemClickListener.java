/*
 * Each method receives the tapped view and the row's position in the list, so one implementer can
 * serve both taps.
 */
package com.miralix.android.divvydrive.DivvyMail.helpers;

import android.view.View;

/**
 * Row callbacks of the mail account and mail folder lists: a tap on the row, and a tap on the
 * row's menu button.
 */
public interface CustomItemClickListener {
    void onItemClick(View v, int position);

    void onItemMenuClick(View v, int position);
}
