/*
 * Holds a YuklemeKlasoruSecFragment and, on click, only calls CloseYuklemeKlasoruSecFragment.
 */
package listeners;

import android.view.View;

import com.miralix.android.divvydrive.Yukleme_u130stekleri.YuklemeKlasoruSecFragment;

/**
 * The cancel icon of the upload-request target folder picker: closes the picker without choosing.
 */
public final class CancelMoveClickListener implements View.OnClickListener {
    public final YuklemeKlasoruSecFragment fragment;

    public CancelMoveClickListener(YuklemeKlasoruSecFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is not consulted, so whichever view carries this listener closes the
        // picker.
        fragment.CloseYuklemeKlasoruSecFragment();
    }
}
