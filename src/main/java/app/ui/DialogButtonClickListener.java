/*
 * Forwards a click on a dialog button to an AlertDialogListener and hands it the dialog; the mode
 * chooses whether positiveListener or negativeListener receives the dialog.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.miralix.android.divvydrive.Utils.Functions;

public final class DialogButtonClickListener implements View.OnClickListener {
    // 0: positive button, otherwise negative button
    public final int mode;
    public final Functions.AlertDialogListener listener;
    public final Dialog dialog;

    public DialogButtonClickListener(Functions.AlertDialogListener listener, Dialog dialog, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Any nonzero mode counts as the negative button, not only 1.
        if (this.mode != 0) {
            this.listener.negativeListener(this.dialog);
        } else {
            this.listener.positiveListener(this.dialog);
        }
    }
}
