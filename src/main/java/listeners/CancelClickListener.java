/*
 * Holds a MoveFragment and, on click, calls its CloseMoveFragment and nothing more.
 */
package listeners;

import android.view.View;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.MoveFragment;

/**
 * The cancel icon of the move/copy target picker: closes the picker without moving anything.
 */
public final class CancelClickListener implements View.OnClickListener {
    public final MoveFragment fragment;

    public CancelClickListener(MoveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is not consulted, so any view carrying this listener closes the picker.
        fragment.CloseMoveFragment();
    }
}
