/*
 * Shows or hides MainActivity's shared floating action button as the note list scrolls. A downward
 * scroll hides it once the last item is on screen, and any other scroll shows it. show, hide and
 * reversIsEnable are overridable hooks, and reversIsEnable runs when scrolling comes to rest.
 */
package app.note.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.Divvy_Note_Sayfasi.Fragment_Note;
import com.miralix.android.divvydrive.MainActivity;

public class NoteScrollListener extends RecyclerView.OnScrollListener {
    public final LinearLayoutManager layoutManager;

    public NoteScrollListener(Fragment_Note fragment, LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /** For the note page itself (Fragment_Note overrides the FAB's show/hide). */
    public NoteScrollListener(LinearLayoutManager layoutManager) {
        this(Fragment_Note.getInstance(), layoutManager);
    }

    public void show() {
        MainActivity.fab.show();
    }

    public void hide() {
        MainActivity.fab.hide();
    }

    /** Called once scrolling stops. */
    public void reversIsEnable() {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            int visibleItemCount = this.layoutManager.getChildCount();
            // A visible count plus the first visible index that reaches the item count means the
            // end is on screen; e.g. 5 visible from index 15 of 20 gives 20, so the button hides.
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
