/*
 * Places a 140-pixel corner handle on the activity's container view and converts its position
 * between display coordinates and real-image coordinates. The constructor scales a real-image
 * start point down to display space and animates the handle there. Touch events then drag the
 * handle within the display bounds. After each accepted drag step, and after each moveTo animation
 * ends, the activity's redrawLines is called so the outline follows the handles. getPoint scales
 * the handle centre back to real-image coordinates, while getRealPoint returns it in display
 * coordinates.
 */
package com.miralix.android.divvydrive.Scanner.views;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Scanner.ScanEditShapeActivity;
import com.miralix.android.divvydrive.Scanner.utils.AffineTransformator;

public class DraggableCorner {
    public ConstraintLayout container;
    public ImageView cornerView;
    /**
     * Offset from the finger's raw screen position to the view's top-left corner, captured on
     * ACTION_DOWN so that moves keep the grab point under the finger.
     */
    public float touchOffsetX;
    public float touchOffsetY;
    public double scaleX;
    public double scaleY;
    public int boundWidth;
    public int boundHeight;
    public ScanEditShapeActivity activity;

    @SuppressLint("ClickableViewAccessibility")
    public DraggableCorner(ScanEditShapeActivity activity, Point startPoint, int realWidth, int realHeight, int displayWith, int displayHeight) {



        scaleX = AffineTransformator.computeScaleRatio(realWidth, displayWith);
        scaleY = AffineTransformator.computeScaleRatio(realHeight, displayHeight);

        // Real coordinates are divided by the same ratios that getPoint multiplies by, so the two
        // conversions undo each other apart from int truncation.
        Point scaledPoint = new Point((int)(startPoint.x / scaleX), (int)(startPoint.y / scaleY));

        boundWidth = displayWith;
        boundHeight = displayHeight;

        container = activity.findViewById(R.id.container);
        this.activity = activity;
        cornerView = new ImageView(activity);
        cornerView.setImageDrawable(activity.getResources().getDrawable(R.drawable.corner_shape));
        int cornerSize = 140;
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(cornerSize, cornerSize);
        container.addView(cornerView, params);
        cornerView.setOnTouchListener(touchListener);
        moveTo(scaledPoint.x, scaledPoint.y);
    }

    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touchOffsetX = view.getX() - event.getRawX();
                    touchOffsetY = view.getY() - event.getRawY();
                    break;

                case MotionEvent.ACTION_MOVE:
					// 70 is half the 140-pixel handle, so this checks that the handle centre would
					// stay strictly inside 0..boundWidth and 0..boundHeight. Moves that would
					// leave those bounds are ignored but still consumed.
					if (event.getRawX() + touchOffsetX + 70 > 0 && event.getRawX() + touchOffsetX + 70 < boundWidth && event.getRawY() + touchOffsetY + 70 > 0 && event.getRawY() + touchOffsetY + 70 < boundHeight) {
						view.animate().x(event.getRawX() + touchOffsetX)
							.y(event.getRawY() + touchOffsetY)
							.setDuration(0)
							.start();

						activity.redrawLines();
					}
                    break;
                default:
                    // Returning false leaves other actions, such as ACTION_UP, unconsumed by this
                    // listener.
                    return false;
            }
            return true;
        }
    };

    public void dispose() {
        container.removeView(cornerView);
    }

    public Point getPoint() {
        return new Point((int)((cornerView.getX() + 70) * scaleX),
            (int)((cornerView.getY() + 70) * scaleY));
    }
	
	public Point getRealPoint() {
		return new Point((int)(cornerView.getX() + 70),
            (int)(cornerView.getY() + 70));
	}

    public void moveTo(int x, int y) {
        // x and y give the centre, so subtracting 70 gives the handle's top-left corner. The
        // outline is redrawn only once the 500 ms animation ends.
        cornerView.animate().x(x - 70).y(y - 70).setDuration(500).withEndAction(new Runnable() {
            @Override
            public void run() {
                activity.redrawLines();
            }
        }).start();
    }
}
