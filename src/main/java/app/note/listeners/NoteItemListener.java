package app.note.listeners;

import android.view.View;
import android.widget.ImageButton;

import com.miralix.android.divvydrive.Divvy_Note_Sayfasi.Fragment_Note;
import com.miralix.android.divvydrive.Divvy_Note_Sayfasi.adapter.DivvyNoteAdapter;

/**
 * Row listener of the note list. Fragment_Note supplies what a tap and a long press do by position;
 * this adapter hands the adapter's row callbacks on to them. The row's detail button opens the
 * note's options sheet while no selection is active.
 */
public abstract class NoteItemListener implements DivvyNoteAdapter.CustomItemClickListener {

    public abstract void onItemClick(int position);

    @Override
    public void onItemClick(View view, int position) {
        onItemClick(position);
    }

    @Override
    public void detailClick(ImageButton optionButtons, int position) {
        // The options sheet is not shown while items are being selected.
        Fragment_Note fragment = Fragment_Note.getInstance();
        if (fragment.actionMode == null) {
            fragment.initBottomSheetDialog(position);
        }
    }
}
