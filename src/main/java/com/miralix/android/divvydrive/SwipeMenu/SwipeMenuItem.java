/*
 * Immutable description of one swipe menu cell. Every field is set once in the constructor and
 * then only read through the getters.
 */
package com.miralix.android.divvydrive.SwipeMenu;

import android.graphics.drawable.Drawable;

/**
 * One cell of a SwipeMenu: its width in pixels, background, and an icon and/or a title.
 */
public class SwipeMenuItem {

	public final int width;
	public final Drawable background;
	public final Drawable icon;
	public final String title;
	public final int titleSize;
	public final int titleColor;

	/**
	 * The values are stored as given: nothing here converts titleSize or titleColor, and nothing
	 * checks for null drawables or a null title.
	 */
	public SwipeMenuItem(int width, Drawable background, Drawable icon, String title, int titleSize, int titleColor) {
		this.width = width;
		this.background = background;
		this.icon = icon;
		this.title = title;
		this.titleSize = titleSize;
		this.titleColor = titleColor;
	}

	public int getWidth() {
		return width;
	}

	public Drawable getBackground() {
		return background;
	}

	public Drawable getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public int getTitleSize() {
		return titleSize;
	}

	public int getTitleColor() {
		return titleColor;
	}
}
