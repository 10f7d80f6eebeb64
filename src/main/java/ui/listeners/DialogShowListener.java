/*
 * Colours the positive and negative buttons of an AlertDialog once it appears; getButton only
 * returns the buttons after the dialog has been created, which is why this work runs in onShow
 * rather than earlier.
 */
package ui.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;

import com.miralix.android.divvydrive.AsyncUploadManager;

public class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;

    public DialogShowListener(AsyncUploadManager uploadManager, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(final DialogInterface dialogInterface) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#4C87F4"));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#4C87F4"));
    }
}
