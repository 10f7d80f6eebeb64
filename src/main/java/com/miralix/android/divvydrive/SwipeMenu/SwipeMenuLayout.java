/*
 * Stacks the menu under the content view and turns horizontal drags into a sideways shift of the
 * content. Touches first go to the children; once a move is more than 20 pixels from the down
 * point, the row takes over the gesture. It then keeps the shift within the menu's width and, on
 * release, settles fully open or fully closed.
 */
package com.miralix.android.divvydrive.SwipeMenu;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A list row: the content view lies over its SwipeMenuView. Dragging the content to the left
 * reveals the menu; past half of the menu's width the row stays open, otherwise it closes again.
 */
public class SwipeMenuLayout extends FrameLayout {

	public final View contentView;
	public final SwipeMenuView menuView;
	public boolean open;
	public float downX;

	public SwipeMenuLayout(View contentView, SwipeMenuView menuView) {
		super(contentView.getContext());
		this.contentView = contentView;
		this.menuView = menuView;
		LayoutParams menuParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		menuParams.gravity = android.view.Gravity.END;
		// The menu is added first, so the content view added second is drawn above it; the menu
		// sits at the right edge.
		addView(menuView, menuParams);
		addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		menuView.setLayout(this);
	}

	public boolean isOpen() {
		return open;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		}
		// Only moves of more than 20 pixels from the down point are taken over, so taps and small
		// jitters still reach the content.
		return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > 20;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int menuWidth = menuView.getWidth();
		float start = open ? -menuWidth : 0;
		// The shift is kept between minus the menu width and 0: with a 200-pixel menu that starts
		// open, dragging 50 pixels right gives -150.
		float dx = Math.max(-menuWidth, Math.min(0, start + event.getX() - downX));
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				return true;
			case MotionEvent.ACTION_MOVE:
				contentView.setTranslationX(dx);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Opens when more than half of the menu is showing: with a 200-pixel menu, -120
				// opens and -80 closes.
				open = dx < -menuWidth / 2f;
				contentView.setTranslationX(open ? -menuWidth : 0);
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}
}
