/*
 * Closes the activity's add-folder dialog; CreateFolderClickListener attaches it to the dialog's
 * cancel button each time the dialog is opened.
 */
package ui.listeners;

import android.view.View;

import com.miralix.android.divvydrive.ExtensionContentActivity;

public final class CloseDialogClickListener implements View.OnClickListener {
    public final ExtensionContentActivity activity;
    public CloseDialogClickListener(ExtensionContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.addFolderDialog.dismiss();
    }
}
