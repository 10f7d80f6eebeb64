/*
 * Handles taps, long presses and option-button taps on note list items. Depending on the mode, a
 * tap opens a note for editing or toggles its selection. The multi-select flag and selected list
 * are static on Fragment_Note, so every instance of this listener shares them. Taps are throttled
 * by disabling the fragment's root view for one second after each one.
 */
package app.note.listeners;

import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

import com.miralix.android.divvydrive.Divvy_Note_Sayfasi.Fragment_Note;
import com.miralix.android.divvydrive.Divvy_Note_Sayfasi.adapter.DivvyNoteAdapter;

import java.util.ArrayList;

public class NoteItemListener implements DivvyNoteAdapter.CustomItemClickListener {

    public final Fragment_Note fragment;

    public NoteItemListener(Fragment_Note fragment) {
        this.fragment = fragment;
    }

    /** For the note page itself (Fragment_Note overrides the tap and the long press). */
    public NoteItemListener() {
        this(Fragment_Note.getInstance());
    }

    /** What a tap does once the one-second guard lets it through. */
    public void onItemClick(int position) {
        if (Fragment_Note.isMultiSelect) {
            Fragment_Note.toggleSelection(this.fragment, position);
        } else {
            this.fragment.NotDuzenle(position);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Taps that arrive while the view is still locked are dropped, but each one still posts
        // its own re-enable one second later.
        if (this.fragment.rootView.isClickable()) {
            onItemClick(position);
        }
        // Block repeated clicks for a second
        this.fragment.rootView.setEnabled(false);
        this.fragment.rootView.setClickable(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NoteItemListener.this.fragment.rootView.setEnabled(true);
                NoteItemListener.this.fragment.rootView.setClickable(true);
            }
        }, 1000L);
    }

    @Override
    public void onItemLongClick(int position) {
        if (!Fragment_Note.isMultiSelect) {
            // Entering multi-select starts a fresh selection list and starts an action mode only
            // if none is running. The long-pressed item is toggled in every case, so a long press
            // during multi-select acts like a tap.
            Fragment_Note.selectedList = new ArrayList<>();
            Fragment_Note.isMultiSelect = true;
            if (this.fragment.actionMode == null) {
                this.fragment.actionMode = this.fragment.getActivity().startActionMode(this.fragment.actionModeCallback);
            }
        }
        Fragment_Note.toggleSelection(this.fragment, position);
    }

    @Override
    public void detailClick(ImageButton optionButtons, int position) {
        // The option sheet opens only outside multi-select, so option taps are ignored while items
        // are being selected.
        if (!Fragment_Note.isMultiSelect) {
            this.fragment.initBottomSheetDialog(position);
        }
    }
}
