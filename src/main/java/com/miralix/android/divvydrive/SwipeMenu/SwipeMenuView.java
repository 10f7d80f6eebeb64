/*
 * Builds a row of tappable menu buttons, one for each SwipeMenuItem, and reports which button was
 * tapped. The constructor gives each button an id equal to its index in the menu. onClick passes
 * that id to the OnSwipeItemClickListener, but only once setLayout has supplied the owning
 * SwipeMenuLayout and while that layout reports it is open.
 */
package com.miralix.android.divvydrive.SwipeMenu;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SwipeMenuView extends LinearLayout implements View.OnClickListener {

	public interface OnSwipeItemClickListener {
		public void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);
	}

	public SwipeMenu mMenu;
	public SwipeMenuLayout mLayout;
	public OnSwipeItemClickListener onItemClickListener;
	public int position;

	public SwipeMenuView(SwipeMenu menu, SwipeMenuListView listView) {
		super(menu.getContext());
		mMenu = menu;
		// Ids start at 0 and rise by one per item, so a tapped child's id is its index in
		// menu.getMenuItems(); for example, the third item gets id 2.
		int id = 0;
		for (SwipeMenuItem item : menu.getMenuItems()) {
			LayoutParams params = new LayoutParams(item.getWidth(),
					LayoutParams.MATCH_PARENT);
			LinearLayout parent = new LinearLayout(getContext());
			parent.setId(id++);
			parent.setGravity(Gravity.CENTER);
			parent.setOrientation(LinearLayout.VERTICAL);
			parent.setLayoutParams(params);
			parent.setBackgroundDrawable(item.getBackground());
			parent.setOnClickListener(this);
			addView(parent);

			// Icon and title are each optional; an item with neither still yields an empty,
			// clickable button as wide as the item.
			if (item.getIcon() != null) {
				ImageView iv = new ImageView(getContext());
				iv.setImageDrawable(item.getIcon());
				parent.addView(iv);
			}
			if (!TextUtils.isEmpty(item.getTitle())) {
				TextView tv = new TextView(getContext());
				tv.setText(item.getTitle());
				tv.setGravity(Gravity.CENTER);
				tv.setTextSize(item.getTitleSize());
				tv.setTextColor(item.getTitleColor());
				parent.addView(tv);
			}
			
		}
	}

	public OnSwipeItemClickListener getOnSwipeItemClickListener() {
		return onItemClickListener;
	}

	public int getPosition() {
		return position;
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored while mLayout reports it is not open; mLayout must be set through
		// setLayout before any click arrives.
		if (onItemClickListener != null && mLayout.isOpen()) {
			onItemClickListener.onItemClick(this, mMenu, v.getId());
		}
	}

	public void setLayout(SwipeMenuLayout mLayout) {
		this.mLayout = mLayout;
	}

	public void setOnSwipeItemClickListener(
			SwipeMenuView.OnSwipeItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void setPosition(int position) {
		this.position = position;
	}

}
