/*
 * Passes every touch event of the view to a GestureDetector and reports only leftward flings,
 * through onSwipeLeft, which subclasses override. Rightward flings, mostly vertical flings and all
 * other gestures do nothing.
 */
package com.miralix.android.divvydrive.Utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for a screen that closes on a swipe to the left: override onSwipeLeft().
 * A swipe is a fling that moves at least 100 px sideways, more sideways than up or down, at
 * 100 px/s or more.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {
    public static final int SWIPE_THRESHOLD = 100;
    public static final int SWIPE_VELOCITY_THRESHOLD = 100;

    public final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes onTouch return true for it, so the view keeps
                // receiving the move and up events the detector needs to recognise a fling.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // With a null starting or ending event there is no distance to measure, so the
                // fling is ignored.
                if (e1 == null || e2 == null) {
                    return false;
                }
                float diffX = e2.getX() - e1.getX();
                float diffY = e2.getY() - e1.getY();
                // Example: a fling from x 300 to x 150 with 40 px of vertical drift gives diffX
                // -150, which is larger than 40 and past 100, so with enough speed it counts;
                // diffX below zero is what makes it leftward.
                if (Math.abs(diffX) > Math.abs(diffY) && Math.abs(diffX) > SWIPE_THRESHOLD
                        && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD && diffX < 0) {
                    onSwipeLeft();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public void onSwipeLeft() {
    }
}
