package com.valranix.appconnect.sdk.iamessaging;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.IntDef;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * <p>
 * A special layout to provide banner dismiss interaction. Interactions are
 * achieved using {@link ViewDragHelper}.
 * </p>
 */
public class BannerDraggingLayout extends LinearLayout {
	/**
	 * <p>
	 * This callback is called whenever the drag state is changed
	 * within {@link ViewDragHelper.Callback#onViewDragStateChanged(int)}. If dragState is
	 * {@link ViewDragHelper#STATE_IDLE} and the banner has moved, the listener is notified.
	 * </p>
	 */
	private OnDismissListener dismissListener;

	/**
	 * Helper for dragged views.
	 */
	private ViewDragHelper dragHelper;

	/**
	 * Specifies if banner can be dismissed by using pull_up.
	 */
	private boolean canDismissUp;

	/**
	 * Specifies if banner can be dismissed by using pull_down.
	 */
	private boolean canDismissDown;

	/**
	 * <p>
	 * Current state of {@link ViewDragHelper}. Set by
	 * {@link ViewDragHelper.Callback#onViewDragStateChanged(int)}.
	 * </p>
	 */
	private int dragState;

	/**
	 * To calculate banner dimensions.
	 */
	private int layoutHeight;

	/**
	 * To calculate banner dimensions.
	 */
	private int layoutWidth;

	/**
	 * Keeps initial left of banner for having its original position.
	 */
	private int initialLeft;

	/**
	 * Keeps initial top of banner for having its original position.
	 */
	private int initialTop;

	/**
	 * <p>
	 * Banner view itself. Single child taken from xml layout.
	 * </p>
	 */
	private View capturedView;

	public BannerDraggingLayout(
			final Context context,
			final AttributeSet attrs
	) {
		super(context, attrs);
	}

	/**
	 * Callback of {@link ViewDragHelper}.
	 */
	public class DragHelperCallback extends ViewDragHelper.Callback {

		/**
		 * Specifies last dragging direction. See
		 * {@link DragState#DIRECTION_HORIZONTAL}, {@link DragState#DIRECTION_NONE}
		 * and {@link DragState#DIRECTION_VERTICAL}.
		 */
		@DragState.Direction
		private int dragDirection;

		/**
		 * Once a drag is vertical, the banner stays at its starting left position. Otherwise left
		 * is limited to -layoutWidth..2*layoutWidth, for example -1080..2160 for a 1080 px layout.
		 */
		@Override
		public int clampViewPositionHorizontal(final View child, final int left, final int dx) {
			if (dragDirection == DragState.DIRECTION_VERTICAL)
				return initialLeft;

			return clamp(left, -layoutWidth, layoutWidth << 1);
		}

		/**
		 * Once a drag is horizontal, the banner stays at its starting top. Vertically it may move
		 * up only when canDismissUp is set (to -layoutHeight), and down only when canDismissDown
		 * is set (to initialTop + 2*banner height, for example 0 + 400 for a 200 px banner).
		 */
		@Override
		public int clampViewPositionVertical(final View child, final int top, final int dy) {
			if (dragDirection == DragState.DIRECTION_HORIZONTAL)
				return initialTop;

			final int topBound = canDismissUp ? -layoutHeight : initialTop;
			final int bottomBound = canDismissDown ? initialTop + (child.getHeight() << 1) : initialTop;
			return clamp(top, topBound, bottomBound);
		}

		/**
		 * A positive range lets ViewDragHelper start drags on this axis.
		 */
		@Override
		public int getViewHorizontalDragRange(final View child) {
			return layoutWidth;
		}

		@Override
		public int getViewVerticalDragRange(final View child) {
			return layoutHeight;
		}

		/**
		 * Repeated reports of the same state are ignored. dragState is updated last so the
		 * comparison sees the previous state.
		 */
		@Override
		public void onViewDragStateChanged(final int state) {
			if (state == dragState)
				return;

			// Detect view position for the purpose of calling listener with correct value
			final boolean dismissedToRight = capturedView.getLeft() >= initialLeft;
			final boolean dismissedToUp = capturedView.getTop() < initialTop;

			final boolean isLeftChanged = capturedView.getLeft() != initialLeft;
			final boolean isTopChanged = capturedView.getTop() != initialTop;

			final boolean isPositionChanged = isTopChanged || isLeftChanged;

			// The listener fires only when settling ends away from the start. A snap back to the
			// original position does not notify.
			if (state == ViewDragHelper.STATE_IDLE && isPositionChanged) {
				// Direction values: 0 left, 1 right, 2 up, 3 down. The value stays -1 if the
				// direction was reset to none before idle.
				int direction = -1;

				if (dragDirection == DragState.DIRECTION_HORIZONTAL) {
					if (dismissedToRight)
						direction = 1; // dismissed to the right
					else
						direction = 0; // dismissed to the left

				} else if (dragDirection == DragState.DIRECTION_VERTICAL) {
					if (dismissedToUp)
						direction = 2; // dismissed upwards
					else
						direction = 3; // dismissed downwards
				}

				notifyDismiss(direction);
			}

			dragState = state;
		}

		@Override
		public void onViewPositionChanged(
				final View changedView,
				final int left,
				final int top,
				final int dx,
				final int dy
		) {
			// Movement under 2 px on both axes resets the direction. When both offsets are equal
			// and larger, the previous direction is kept.
			final int xDiff = Math.abs(initialLeft - left);
			final int yDiff = Math.abs(initialTop - top);

			if (yDiff < 2 && xDiff < 2)
				dragDirection = DragState.DIRECTION_NONE;

			else if (xDiff > yDiff)
				dragDirection = DragState.DIRECTION_HORIZONTAL;

			else if (xDiff < yDiff)
				dragDirection = DragState.DIRECTION_VERTICAL;
		}

		/**
		 * A release slower than 1000 px/s on the drag axis snaps back to the initial position. A
		 * faster one flings off screen to ±layoutWidth horizontally or ±2*layoutHeight vertically.
		 */
		@Override
		public void onViewReleased(final View releasedChild, final float xvel, final float yvel) {
			int finalLeft = initialLeft, finalTop = initialTop;

			final int left = -layoutWidth;
			final int right = layoutWidth;
			final int top = -(layoutHeight << 1);
			final int bottom = layoutHeight << 1;

			if (dragDirection == DragState.DIRECTION_HORIZONTAL) {
				if (xvel < -1000)
					finalLeft = left;
				else if (xvel > 1000)
					finalLeft = right;

			} else if (dragDirection == DragState.DIRECTION_VERTICAL) {
				if (yvel < -1000)
					finalTop = top;
				else if (yvel > 1000)
					finalTop = bottom;

			}

			settleCapturedViewAt(finalLeft, finalTop);
			// Reset so that the next gesture picks its own axis.
			dragDirection = DragState.DIRECTION_NONE;
		}

		@Override
		public boolean tryCaptureView(final View child, final int pointerId) {
			// Only the first child can be dragged.
			return child == capturedView;
		}
	}

	/**
	 * <p>
	 * Callback interface which is called when user dragging state is changed with
	 * {@link ViewDragHelper}.
	 * </p>
	 */
	public interface OnDismissListener {
		/**
		 * <p>
		 * Notify banner is being dismissed.
		 * </p>
		 */
		void onDismiss(int direction);
	}


	private @interface DragState {
		/**
		 * Horizontal positional changes in progress.
		 */
		int DIRECTION_HORIZONTAL = 0x1;

		/**
		 * No changes.
		 */
		int DIRECTION_NONE = 0x0;

		/**
		 * Vertical positional changes in progress.
		 */
		int DIRECTION_VERTICAL = 0x2;

		@IntDef({ DIRECTION_NONE, DIRECTION_HORIZONTAL, DIRECTION_VERTICAL })
		@interface Direction {}
	}

	/**
	 * Keeps redrawing each frame while the settle animation is still moving the banner.
	 */
	@Override
	public void computeScroll() {
		if (dragHelper.continueSettling(true))
			ViewCompat.postInvalidateOnAnimation(this);
	}

	/**
	 * @return whether there are in-progress dragging behaviour.
	 */
	public boolean isMoving() {
		return dragState == ViewDragHelper.STATE_DRAGGING || dragState == ViewDragHelper.STATE_SETTLING;
	}

	/**
	 * The layout needs at least one child from inflation. capturedView is used without null checks
	 * elsewhere.
	 */
	@Override
	public void onFinishInflate() {
		capturedView = getChildAt(0);
		// Uses the default touch sensitivity of 1.0.
		dragHelper = ViewDragHelper.create(this, 1.f, new DragHelperCallback());
		super.onFinishInflate();
	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent ev) {
		// Intercepts only touches that start inside the banner's vertical band, so the rest of the
		// screen stays interactive.
		return isTouchInsideBanner(ev) && dragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public void onSizeChanged(
			final int w,
			final int h,
			final int oldW,
			final int oldH
	) {
		// The banner's position is read in onLayout, once children are placed. Those values
		// become the rest position that snap-backs return to.
		layoutWidth = w;
		layoutHeight = h;
		super.onSizeChanged(w, h, oldW, oldH);
	}

	@Override
	protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
		super.onLayout(changed, l, t, r, b);
		initialLeft = capturedView.getLeft();
		initialTop = capturedView.getTop();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// Once a drag or settle is in progress, events keep going to the helper even outside the
		// banner, so a gesture is not cut off midway.
		if (!isTouchInsideBanner(event) && !isMoving())
			return super.onTouchEvent(event);

		dragHelper.processTouchEvent(event);
		return true;
	}

	/**
	 * <p>
	 * Registers a {@link OnDismissListener} that would be called to notify
	 * banner is being dismissed.
	 * </p>
	 */
	public void setDismissListener(final OnDismissListener listener) {
		this.dismissListener = listener;
	}

	/**
	 * Sets whether banner can be dismissed by pulling it down.
	 */
	public final void setCanDismissDown(final boolean canDismissDown) {
		this.canDismissDown = canDismissDown;
	}

	/**
	 * Sets whether banner can be dismissed by pulling it up.
	 */
	public final void setCanDismissUp(final boolean canDismissUp) {
		this.canDismissUp = canDismissUp;
	}

	/**
	 * Convenience method for all {@code DragCallback}s to determine if touch
	 * starts inside banner view or not.
	 * <p>
	 * {@code true} if touch starts inside banner view, {@code false} otherwise
	 */
	private boolean isTouchInsideBanner(final MotionEvent event) {
		final int[] location = new int[2];
		capturedView.getLocationOnScreen(location);

		final int top = location[1];
		final int bottom = top + capturedView.getMeasuredHeight();

		final int touchY = (int) event.getRawY();

		return touchY > top && touchY < bottom;
	}

	private void notifyDismiss(
			final int direction
	) {
		if (dismissListener != null)
			dismissListener.onDismiss(direction);
	}

	private int clamp(final int value, final int min, final int max) {
		return Math.max(Math.min(max, value), min);
	}

	/**
	 * <p>
	 * Settles banner at the end of the drag behaviour. It animates it to the final
	 * location with {@link ViewDragHelper#settleCapturedViewAt(int, int)}.
	 * </p>
	 */
	private void settleCapturedViewAt(final int finalLeft, final int finalTop) {
		if (dragHelper.settleCapturedViewAt(finalLeft, finalTop))
			ViewCompat.postInvalidateOnAnimation(this);
	}
}
