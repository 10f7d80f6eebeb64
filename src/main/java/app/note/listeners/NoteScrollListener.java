package app.note.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener of the note list. Fragment_Note says how the FAB is shown and hidden and what
 * is reset once scrolling stops.
 */
public abstract class NoteScrollListener extends RecyclerView.OnScrollListener {
    public final LinearLayoutManager layoutManager;

    public NoteScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void show();

    public abstract void hide();

    public abstract void reversIsEnable();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // On a downward scroll the FAB is hidden only once the last item is in view. For example,
        // 5 visible items from index 15 of 20 gives 20 >= 20. A scroll with dy <= 0 shows it
        // again.
        if (dy > 0) {
            int visibleItemCount = this.layoutManager.getChildCount();
            if (visibleItemCount + this.layoutManager.findFirstVisibleItemPosition() >= this.layoutManager.getItemCount()) {
                hide();
            }
            return;
        }
        show();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            reversIsEnable();
        }
    }
}
