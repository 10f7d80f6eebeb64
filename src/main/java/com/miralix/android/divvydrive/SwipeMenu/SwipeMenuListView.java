/*
 * A plain ListView; the swipe handling lives in each SwipeMenuLayout row, not in the list.
 */
package com.miralix.android.divvydrive.SwipeMenu;

import android.content.Context;
import android.widget.ListView;

/**
 * The list whose rows (SwipeMenuLayout) reveal a SwipeMenuView when swiped to the left.
 */
public class SwipeMenuListView extends ListView {

	public SwipeMenuListView(Context context) {
		super(context);
	}
}
