/*
 * Replaces the toggle's arrow drawable with a BadgeDrawerArrowDrawable right after the parent
 * constructor runs. It exposes a switch that turns the badge on or off through that drawable.
 */
package com.miralix.android.divvydrive.Utils;

import android.app.Activity;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Drawer toggle whose hamburger icon is a BadgeDrawerArrowDrawable, so a red badge can be shown
 * on it.
 */
public class BadgeDrawerToggle extends ActionBarDrawerToggle {
    public BadgeDrawerArrowDrawable badgeDrawable;

    public BadgeDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
                             int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        // Uses the toolbar's context when a toolbar is given, and otherwise the activity.
        badgeDrawable = new BadgeDrawerArrowDrawable(toolbar != null ? toolbar.getContext() : activity);
        setDrawerArrowDrawable(badgeDrawable);
    }

    public void setBadgeEnabled(boolean enabled) {
        badgeDrawable.setEnabled(enabled);
    }
}
