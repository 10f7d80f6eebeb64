/*
 * Builds a horizontal, page-snapping RecyclerView of columns and a DragHelper bound to this view,
 * then routes touches between them. While no drag is active, touches reach the columns as usual.
 * Once the helper reports a drag, the first event sends a cancel to the children, later moves
 * update the helper's location, and up or cancel ends in a drop. Attach the adapter through
 * setHorizontalAdapter, which links adapter and helper both ways before the list receives it.
 */
package com.miralix.android.divvydrive.Tahta.Ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.Tahta.Ui.adapter.HorizontalAdapter;
import com.miralix.android.divvydrive.Tahta.Ui.helper.DragHelper;

/**
 * The board: a sideways list of columns, each listing its cards. While a card or column is being
 * dragged, every touch event goes to the drag helper instead of the lists.
 */
public class DragBoardView extends FrameLayout {

    public BoardRecyclerView recyclerView;
    public DragHelper dragHelper;
    /**
     * Last touch position, in this view's coordinates; the drag starts from it.
     */
    public float lastTouchX, lastTouchY;

    public DragBoardView(Context context) {
        super(context);
        init(context);
    }

    public DragBoardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragBoardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        recyclerView = new BoardRecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Lets columns draw into any padding the list is given.
        recyclerView.setClipToPadding(false);
        // Makes scrolling settle on one column at a time, like pages.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dragHelper = new DragHelper(this);
    }

    public void setHorizontalAdapter(HorizontalAdapter adapter) {
        adapter.dragHelper = dragHelper;
        dragHelper.setHorizontalAdapter(adapter);
        recyclerView.setAdapter(adapter);
    }

    public BoardRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public DragHelper getDragHelper() {
        return dragHelper;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded before the drag check, so it is current even for the event that starts a drag.
        lastTouchX = ev.getX();
        lastTouchY = ev.getY();
        if (!dragHelper.isDragging()) {
            return super.dispatchTouchEvent(ev);
        }
        if (!dragHelper.childrenCancelled) {
            // The lists saw the start of this gesture; they are told it is over for them.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
            // Marks the cancel as sent, so later events of this drag skip it.
            dragHelper.childrenCancelled = true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragHelper.updateLocation(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                // Applies the final position before the drop, so the item lands where the finger
                // lifted.
                dragHelper.updateLocation(ev.getX(), ev.getY());
                dragHelper.drop();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still ends the drag, dropping at the last known location.
                dragHelper.drop();
                break;
        }
        // Consumed, so no child receives any event while a drag lasts.
        return true;
    }

    /**
     * The sideways column list. Its current position is the column the board is showing.
     */
    public static class BoardRecyclerView extends RecyclerView {

        public BoardRecyclerView(Context context) {
            super(context);
        }

        /**
         * The first column shown whole, else the first one shown at all; 0 when none is laid out.
         */
        public int getCurrentPosition() {
            LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
            if (manager == null) {
                return 0;
            }
            // During a snap no column may be fully visible; the first partly visible one is used
            // instead.
            int position = manager.findFirstCompletelyVisibleItemPosition();
            if (position == NO_POSITION) {
                position = manager.findFirstVisibleItemPosition();
            }
            // NO_POSITION is -1, so the max turns an empty list into 0.
            return Math.max(position, 0);
        }
    }
}
