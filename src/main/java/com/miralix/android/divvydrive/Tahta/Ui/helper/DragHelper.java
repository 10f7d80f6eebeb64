/*
 * Drives a drag gesture on the board: dragItem or dragColumn starts it, updateLocation follows
 * each finger move, and drop ends it, while calls outside a drag are ignored. Starting draws the
 * pressed view into an overlay ImageView on the board and hides the original, which then serves as
 * the gap. Each move shifts the floating picture, moves the card or column inside
 * horizontalAdapter's lists and notifies the affected RecyclerViews. A per-frame runnable scrolls
 * near the edges and retries moves that had to wait for layout. dragType, currentColumn and
 * currentPosition are the state every step reads and updates.
 */
package com.miralix.android.divvydrive.Tahta.Ui.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.Tahta.Ui.DragBoardView;
import com.miralix.android.divvydrive.Tahta.Ui.adapter.HorizontalAdapter;
import com.miralix.android.divvydrive.Tahta.Ui.adapter.VerticalAdapter;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsListeler;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves a card or a column under the finger. A picture of the dragged view follows the finger;
 * the card (or column) itself is moved in the board's data as soon as the finger is over another
 * place, and the adapters concerned are told, so the lists open a gap where it would land. Near
 * an edge the board (or the column's card list) scrolls. Coordinates are the board view's.
 */
public class DragHelper {

    /**
     * Values of dragType; under TYPE_NONE, updateLocation and drop return at once and a new drag
     * may start.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_COLUMN = 2;
    /**
     * Share of the board's width (or of a column's height) at each edge that scrolls while
     * dragging.
     */
    private static final float EDGE = 0.12f;

    /**
     * The board whose coordinates touchX, touchY and every rect use; it also hosts the floating
     * picture and the auto-scroll callbacks.
     */
    public DragBoardView boardView;
    /**
     * Owns the column list that column drags reorder and card drags read; while it is null, no
     * drag can start.
     */
    public HorizontalAdapter<?> horizontalAdapter;
    public int dragType = TYPE_NONE;
    /**
     * False until the board has told its lists that the gesture is no longer theirs.
     */
    public boolean childrenCancelled;
    /**
     * Overlay picture of the dragged view, added to boardView on start and removed in drop.
     */
    public ImageView floatView;
    /**
     * Finger position inside the dragged view at grab time, so the same point of the picture stays
     * under the finger; a view whose left edge is at 100 px, touched at 130, gives offsetX 30.
     */
    public float offsetX, offsetY;
    /**
     * Last finger position in board coordinates, reused by the auto-scroll runnable between moves.
     */
    public float touchX, touchY;
    /**
     * Compared by reference in isDraggingItem and isDraggingColumn, so only the very object picked
     * up is hidden on rebind.
     */
    public clsKartBilgileri draggingItem;
    public clsListeler draggingColumn;
    /**
     * Where the dragged card or column stands now in the board's data.
     */
    public int currentColumn = RecyclerView.NO_POSITION;
    public int currentPosition = RecyclerView.NO_POSITION;
    /**
     * True while an autoScroll run is posted, so moves never queue it twice for one frame.
     */
    private boolean autoScrolling;

    /**
     * Runs once per animation frame while the drag lasts: it scrolls near the edges, repeats the
     * move step, and posts itself again only if something scrolled.
     */
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            // Cleared first so that startAutoScroll, called here or from updateLocation, can post
            // the next run.
            autoScrolling = false;
            // A drop between posting and running leaves nothing to do.
            if (!isDragging()) {
                return;
            }
            boolean scrolled = scrollAtEdges();
            // Also run once after the last scroll, when the lists have been laid out again.
            if (dragType == TYPE_ITEM) {
                moveItem();
            } else {
                moveColumn();
            }
            // Once the finger leaves the edge zones the loop stops; the next updateLocation starts
            // it again.
            if (scrolled) {
                startAutoScroll();
            }
        }
    };

    public DragHelper(DragBoardView boardView) {
        this.boardView = boardView;
    }

    public void setHorizontalAdapter(HorizontalAdapter<?> adapter) {
        this.horizontalAdapter = adapter;
    }

    public boolean isDragging() {
        return dragType != TYPE_NONE;
    }

    public boolean isDraggingItem(clsKartBilgileri kart) {
        return dragType == TYPE_ITEM && kart != null && kart == draggingItem;
    }

    public boolean isDraggingColumn(clsListeler liste) {
        return dragType == TYPE_COLUMN && liste != null && liste == draggingColumn;
    }

    /**
     * Starts dragging the card the holder shows, from the column the adapter lists.
     */
    public void dragItem(VerticalAdapter<?> adapter, RecyclerView.ViewHolder holder) {
        // Ignored during another drag or before the adapter is set, so a second start cannot
        // replace the dragged object.
        if (isDragging() || horizontalAdapter == null) {
            return;
        }
        // indexOf finds the column's clsListeler in the board's list; a column not on the board
        // gives -1 and the drag is refused.
        int column = horizontalAdapter.getData().indexOf(adapter.getListe());
        // A holder whose row is being removed or is not yet bound gives NO_POSITION.
        int position = holder.getAdapterPosition();
        List<clsKartBilgileri> cards = adapter.getData();
        if (column < 0 || position == RecyclerView.NO_POSITION || cards == null || position >= cards.size()) {
            return;
        }
        // The state is set before startFloating hides the view, and currentPosition starts at the
        // grabbed row.
        dragType = TYPE_ITEM;
        draggingItem = cards.get(position);
        currentColumn = column;
        currentPosition = position;
        startFloating(holder.itemView);
    }

    /**
     * Starts dragging the column the holder shows.
     */
    public void dragColumn(HorizontalAdapter.ViewHolder holder) {
        if (isDragging() || horizontalAdapter == null) {
            return;
        }
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || position >= horizontalAdapter.getData().size()) {
            return;
        }
        dragType = TYPE_COLUMN;
        draggingColumn = horizontalAdapter.getData().get(position);
        currentColumn = position;
        startFloating(holder.itemView);
    }

    /**
     * The finger moved to (x, y).
     */
    public void updateLocation(float x, float y) {
        if (!isDragging()) {
            return;
        }
        touchX = x;
        touchY = y;
        // The picture follows at once; the data move may wait for layout, and startAutoScroll
        // makes sure it is tried again on the next frame.
        moveFloat();
        if (dragType == TYPE_ITEM) {
            moveItem();
        } else {
            moveColumn();
        }
        startAutoScroll();
    }

    /**
     * The finger was lifted: the card or column stays where it now stands and is shown again.
     */
    public void drop() {
        if (!isDragging()) {
            return;
        }
        // Cancelled first so that no posted run moves data after the drop.
        boardView.removeCallbacks(autoScroll);
        autoScrolling = false;
        if (floatView != null) {
            boardView.removeView(floatView);
            floatView = null;
        }
        // The drag state is cleared before any row is notified, so the rebind no longer sees the
        // object as dragged; for a card, VerticalAdapter then makes the row startFloating had
        // hidden visible again.
        int type = dragType;
        dragType = TYPE_NONE;
        draggingItem = null;
        draggingColumn = null;
        if (type == TYPE_ITEM) {
            // Only a column that is laid out can be notified; cardListOf gives null otherwise.
            RecyclerView cardList = cardListOf(currentColumn);
            if (cardList != null) {
                cardList.getAdapter().notifyItemChanged(currentPosition);
            }
        } else if (currentColumn >= 0 && currentColumn < horizontalAdapter.getData().size()) {
            horizontalAdapter.notifyItemChanged(currentColumn);
        }
    }

    /**
     * Smooth scroll of the board's column list to an adapter position.
     */
    public void scrollToColumn(int position) {
        boardView.getRecyclerView().smoothScrollToPosition(position);
    }

    private void startFloating(View view) {
        // No move has arrived yet, so the picture starts from the last touch position the board
        // recorded.
        touchX = boardView.lastTouchX;
        touchY = boardView.lastTouchY;
        childrenCancelled = false;
        Rect rect = rectInBoard(view);
        // Bitmap.createBitmap throws for a zero width or height, so a view that has not been
        // measured still yields a 1 by 1 picture.
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Captures the view's current look; this happens before the view is hidden below.
        view.draw(new Canvas(picture));
        floatView = new ImageView(boardView.getContext());
        floatView.setImageBitmap(picture);
        floatView.setAlpha(0.85f);
        boardView.addView(floatView, new FrameLayout.LayoutParams(width, height));
        // If the view is not under the board, the picture is centred on the finger instead.
        offsetX = rect != null ? touchX - rect.left : width / 2f;
        offsetY = rect != null ? touchY - rect.top : height / 2f;
        moveFloat();
        // The view stays in its list as the gap where the card or column will land.
        view.setVisibility(View.INVISIBLE);
    }

    private void moveFloat() {
        if (floatView != null) {
            floatView.setTranslationX(touchX - offsetX);
            floatView.setTranslationY(touchY - offsetY);
        }
    }

    private void moveColumn() {
        // Until the board has laid out the last move, its columns do not stand where the data says.
        if (boardView.getRecyclerView().isLayoutRequested()) {
            return;
        }
        List<clsListeler> columns = horizontalAdapter.getData();
        // Only x matters: a column is the target wherever the finger is vertically.
        int target = columnUnder(touchX);
        // Nothing happens over a gap between columns, past the laid-out columns, or over the
        // column's own place.
        if (target == RecyclerView.NO_POSITION || target >= columns.size() || target == currentColumn) {
            return;
        }
        // Removing and then inserting matches notifyItemMoved: with [A, B, C, D], moving B from 1
        // to 3 gives [A, C, D, B].
        columns.add(target, columns.remove(currentColumn));
        // Called before currentColumn changes, because notifyMoved needs the old position to find
        // the moved row.
        notifyMoved(boardView.getRecyclerView(), currentColumn, target);
        currentColumn = target;
    }

    private void moveItem() {
        if (boardView.getRecyclerView().isLayoutRequested()) {
            return;
        }
        List<clsListeler> columns = horizontalAdapter.getData();
        int targetColumn = columnUnder(touchX);
        // Outside every column the card stays in its own column, so vertical moves still reorder
        // it.
        if (targetColumn == RecyclerView.NO_POSITION || targetColumn >= columns.size()) {
            targetColumn = currentColumn;
        }
        RecyclerView targetList = cardListOf(targetColumn);
        RecyclerView sourceList = cardListOf(currentColumn);
        // A list still waiting for layout would report rows whose positions do not match the data,
        // so the move waits for a later frame.
        if (targetList == null || targetList.isLayoutRequested() || (sourceList != null && sourceList.isLayoutRequested())) {
            return;
        }
        boolean sameColumn = targetColumn == currentColumn;
        int target = cardPositionUnder(targetList, sameColumn);
        if (target == RecyclerView.NO_POSITION) {
            return;
        }
        if (sameColumn) {
            if (target == currentPosition) {
                return;
            }
            // The column's list is the adapter's list as well, so a change here is what the
            // adapter shows.
            List<clsKartBilgileri> cards = columns.get(currentColumn).getKartBilgileri();
            cards.add(target, cards.remove(currentPosition));
            notifyMoved(targetList, currentPosition, target);
            currentPosition = target;
            return;
        }
        // Crossing columns, the card leaves the source list first; if that column is off screen,
        // only the data changes.
        columns.get(currentColumn).getKartBilgileri().remove(currentPosition);
        if (sourceList != null) {
            sourceList.getAdapter().notifyItemRemoved(currentPosition);
        }
        clsListeler to = columns.get(targetColumn);
        // A column may have no list yet; one is created so that the card has somewhere to go.
        if (to.getKartBilgileri() == null) {
            to.setKartBilgileri(new ArrayList<clsKartBilgileri>());
        }
        VerticalAdapter<?> targetAdapter = (VerticalAdapter<?>) targetList.getAdapter();
        // The adapter is pointed at the column's list by reference when it holds another list or
        // none, so later moves stay in step on both sides; setData does not notify, and the insert
        // notification below covers that.
        if (targetAdapter.getData() != to.getKartBilgileri()) {
            targetAdapter.setData(to, to.getKartBilgileri());
        }
        // cardPositionUnder may return the adapter's count; clamping keeps add inside the list, so
        // with 3 cards and the finger below the last, the card is appended at 3.
        target = Math.min(target, to.getKartBilgileri().size());
        to.getKartBilgileri().add(target, draggingItem);
        targetAdapter.notifyItemInserted(target);
        if (target == 0) {
            // A card put at the top of a list would otherwise land above the list's first row.
            targetList.scrollToPosition(0);
        }
        // Updated last so that the next move starts from the card's new place.
        currentColumn = targetColumn;
        currentPosition = target;
    }

    /**
     * Tells the list that a row moved, and scrolls it so the moved row takes the place where the
     * row it passed stood, which is under the finger. Left to itself the list would keep its first
     * row in place, so a row moved to the first place would land out of sight and the finger would
     * be over the passed row again.
     */
    private void notifyMoved(RecyclerView list, int from, int to) {
        // The holders are looked up before notifyItemMoved, while the rows still stand at their
        // old positions.
        RecyclerView.ViewHolder moved = list.findViewHolderForAdapterPosition(from);
        RecyclerView.ViewHolder target = list.findViewHolderForAdapterPosition(to);
        list.getAdapter().notifyItemMoved(from, to);
        // Without both rows on screen or a LinearLayoutManager, the list only animates the move.
        if (moved == null || target == null || !(list.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
        boolean horizontal = manager.getOrientation() == RecyclerView.HORIZONTAL;
        int padding = horizontal ? list.getPaddingLeft() : list.getPaddingTop();
        int offset;
        // Moving back, the moved row takes the passed row's start edge; moving forward, its end
        // lines up with the passed row's end, so a passed row spanning 300 to 400 and a moved row
        // 120 tall give 280.
        if (to < from) {
            offset = horizontal ? manager.getDecoratedLeft(target.itemView) : manager.getDecoratedTop(target.itemView);
        } else {
            offset = horizontal
                    ? manager.getDecoratedRight(target.itemView) - manager.getDecoratedMeasuredWidth(moved.itemView)
                    : manager.getDecoratedBottom(target.itemView) - manager.getDecoratedMeasuredHeight(moved.itemView);
        }
        // Decorated edges include the list's padding, which scrollToPositionWithOffset does not
        // count, so the padding is subtracted: with 16 px padding and an edge at 116, the offset
        // is 100.
        manager.scrollToPositionWithOffset(to, offset - padding);
    }

    /**
     * Scrolls the board, or the dragged card's column, when the finger is near its edge. Returns
     * whether anything scrolled.
     */
    private boolean scrollAtEdges() {
        boolean scrolled = false;
        // 12 dp per frame, for example 24 px at density 2.
        int speed = (int) (12 * boardView.getResources().getDisplayMetrics().density);
        RecyclerView board = boardView.getRecyclerView();
        // A 1000 px wide board gives edge zones of its first and last 120 px.
        float edgeX = boardView.getWidth() * EDGE;
        if (touchX < edgeX && board.canScrollHorizontally(-1)) {
            board.scrollBy(-speed, 0);
            scrolled = true;
        } else if (touchX > boardView.getWidth() - edgeX && board.canScrollHorizontally(1)) {
            board.scrollBy(speed, 0);
            scrolled = true;
        }
        // In a card drag the column's card list can scroll too, in the same frame as the board.
        if (dragType == TYPE_ITEM) {
            RecyclerView cardList = cardListOf(currentColumn);
            // There is no vertical scroll when the dragged card's column is not laid out.
            Rect rect = rectInBoard(cardList);
            if (rect != null) {
                float edgeY = rect.height() * EDGE;
                if (touchY < rect.top + edgeY && cardList.canScrollVertically(-1)) {
                    cardList.scrollBy(0, -speed);
                    scrolled = true;
                } else if (touchY > rect.bottom - edgeY && cardList.canScrollVertically(1)) {
                    cardList.scrollBy(0, speed);
                    scrolled = true;
                }
            }
        }
        return scrolled;
    }

    private void startAutoScroll() {
        if (!autoScrolling) {
            autoScrolling = true;
            // postOnAnimation runs the step on the next animation frame, so the scrolling speed
            // follows the frame rate.
            boardView.postOnAnimation(autoScroll);
        }
    }

    /**
     * The adapter position of the column whose horizontal span holds x, or NO_POSITION.
     */
    private int columnUnder(float x) {
        RecyclerView board = boardView.getRecyclerView();
        // Only columns laid out on screen are checked, and the first whose bounds contain x wins.
        for (int i = 0; i < board.getChildCount(); i++) {
            View child = board.getChildAt(i);
            Rect rect = rectInBoard(child);
            if (rect != null && x >= rect.left && x < rect.right) {
                // This can still be NO_POSITION for a row that is leaving the list.
                return board.getChildAdapterPosition(child);
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * The card list of a column on screen, or null when that column is not laid out.
     */
    private RecyclerView cardListOf(int column) {
        // NO_POSITION is -1, so this also catches a column that was never set.
        if (column < 0) {
            return null;
        }
        RecyclerView.ViewHolder holder = boardView.getRecyclerView().findViewHolderForAdapterPosition(column);
        // An off-screen column has no holder, and a holder of another type has no card list to
        // drop into.
        if (!(holder instanceof HorizontalAdapter.ViewHolder)) {
            return null;
        }
        RecyclerView cardList = ((HorizontalAdapter.ViewHolder) holder).getRecyclerView();
        if (cardList == null || !(cardList.getAdapter() instanceof VerticalAdapter)) {
            return null;
        }
        return cardList;
    }

    /**
     * Where the dragged card would stand in the card list under the finger, or NO_POSITION to
     * leave it where it is. In its own column a neighbour is passed only once the finger is past
     * the neighbour's middle, so two cards do not swap back and forth.
     */
    private int cardPositionUnder(RecyclerView cardList, boolean sameColumn) {
        int count = cardList.getAdapter().getItemCount();
        // An empty column takes the card at 0, but in the card's own column nothing can move.
        if (cardList.getChildCount() == 0) {
            return sameColumn ? RecyclerView.NO_POSITION : 0;
        }
        int firstPosition = Integer.MAX_VALUE, lastPosition = -1;
        int firstTop = Integer.MAX_VALUE, lastBottom = Integer.MIN_VALUE;
        for (int i = 0; i < cardList.getChildCount(); i++) {
            View child = cardList.getChildAt(i);
            int position = cardList.getChildAdapterPosition(child);
            Rect rect = rectInBoard(child);
            // Rows that are leaving the list, or are not under the board, are skipped.
            if (position == RecyclerView.NO_POSITION || rect == null) {
                continue;
            }
            if (touchY >= rect.top && touchY < rect.bottom) {
                // Dragging the card at 2 over row 3, which spans 400 to 500 with its middle at
                // 450: at y 430 the card stays at 2, and at y 460 it moves to 3.
                if (sameColumn) {
                    float middle = (rect.top + rect.bottom) / 2f;
                    if ((position > currentPosition && touchY < middle) || (position < currentPosition && touchY > middle)) {
                        return currentPosition;
                    }
                }
                // In another column the card goes in before the row under the finger.
                return position;
            }
            // The first and last visible positions and their outer edges are kept for a finger
            // that is above or below all rows.
            if (position < firstPosition) {
                firstPosition = position;
                firstTop = rect.top;
            }
            if (position > lastPosition) {
                lastPosition = position;
                lastBottom = rect.bottom;
            }
        }
        // Below the list's last row, the card becomes last: at count - 1 in its own column, since
        // it is already counted, or appended at count in another column.
        if (touchY >= lastBottom && lastPosition == count - 1) {
            return sameColumn ? count - 1 : count;
        }
        // Above the first row only when that row is position 0; otherwise rows above it are merely
        // scrolled out of view.
        if (touchY < firstTop && firstPosition == 0) {
            return 0;
        }
        // Between rows, or beyond visible rows that are not the list's ends, the card stays where
        // it is.
        return RecyclerView.NO_POSITION;
    }

    /**
     * The view's bounds in the board's coordinates, or null when it is not on the board.
     */
    private Rect rectInBoard(View view) {
        if (view == null) {
            return null;
        }
        // Starts as the view's own bounds at its origin and is shifted through every parent up to
        // the board.
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        try {
            boardView.offsetDescendantRectToMyCoords(view, rect);
        } catch (IllegalArgumentException e) {
            return null;
        }
        return rect;
    }
}
