/*
 * Holds the context and a mutable list of menu cells; getMenuItems returns the live list, so
 * callers add cells to it directly.
 */
package com.miralix.android.divvydrive.SwipeMenu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The action cells revealed behind a swiped list row (one SwipeMenuItem per cell).
 */
public class SwipeMenu {

	public final Context context;
	public final List<SwipeMenuItem> menuItems = new ArrayList<>();

	public SwipeMenu(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public List<SwipeMenuItem> getMenuItems() {
		return menuItems;
	}
}
