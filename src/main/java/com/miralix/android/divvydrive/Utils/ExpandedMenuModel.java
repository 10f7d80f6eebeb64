/*
 * Plain holder for one drawer group, read by ExpandableListAdapter.getGroupView; without equals or
 * hashCode it works as a map key only through the same instance.
 */
package com.miralix.android.divvydrive.Utils;

/**
 * One group row of the drawer's expandable menu: its title and icon.
 */
public class ExpandedMenuModel {
    public String iconName = "";
    /**
     * -1 means no icon: the adapter draws none for any value at or below zero.
     */
    public int iconImg = -1;

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public int getIconImg() {
        return iconImg;
    }

    public void setIconImg(int iconImg) {
        this.iconImg = iconImg;
    }
}
