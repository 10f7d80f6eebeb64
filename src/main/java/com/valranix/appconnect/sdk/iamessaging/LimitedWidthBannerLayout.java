/*
 * A LinearLayout that caps its width at the shorter side of the default display, so a banner is no
 * wider in landscape than the screen is in portrait. Each constructor reads the display metrics
 * once, and onMeasure narrows the width spec before the normal LinearLayout measurement.
 */
package com.valranix.appconnect.sdk.iamessaging;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * Helper layout class for limiting inapp banner message width.
 */
class LimitedWidthBannerLayout extends LinearLayout {

    @Nullable
    private DisplayMetrics displayMetrics;

    public LimitedWidthBannerLayout(final Context context) {
        super(context);
        initDisplayMetrics();
    }

    public LimitedWidthBannerLayout(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        initDisplayMetrics();
    }

    public LimitedWidthBannerLayout(
            final Context context,
            @Nullable final AttributeSet attrs,
            final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDisplayMetrics();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LimitedWidthBannerLayout(
            final Context context,
            final AttributeSet attrs,
            final int defStyleAttr,
            final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initDisplayMetrics();
    }

    private void initDisplayMetrics() {
        final WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        // Without a window manager the metrics stay null and onMeasure measures unchanged.
        if (windowManager == null) {
            return;
        }

        displayMetrics = new DisplayMetrics();

        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        if (displayMetrics == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // For a 1080 by 1920 screen the base is 1080 in either orientation.
        final int base = Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels);

        // Both specs share the incoming mode, so Math.min compares sizes: an EXACTLY 1920 width
        // becomes EXACTLY 1080, while 800 stays 800; the height spec is untouched.
        super.onMeasure(
                Math.min(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                        base,
                        MeasureSpec.getMode(widthMeasureSpec))),
                heightMeasureSpec);
    }
}
