/*
 * Opens the add-folder dialog of ExtensionContentActivity with an empty name field tinted blue,
 * then wires up the field and the cancel button. The create button is handed to a
 * FolderNameWatcher, which watches the name as it is typed.
 */
package ui.listeners;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ExtensionContentActivity;
import com.miralix.android.divvydrive.FolderNameWatcher;

import input.ShowKeyboardClickListener;

public final class CreateFolderClickListener implements View.OnClickListener {
    public final ExtensionContentActivity activity;

    public CreateFolderClickListener (ExtensionContentActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View v) {
        ExtensionContentActivity extensionContentActivity = activity;
        // The views are looked up in the dialog rather than the activity layout, so the dialog's
        // content view must already be set.
        EditText folderNameEdittext = extensionContentActivity.addFolderDialog.findViewById(R.id.t_edittext);
        TextView createButton = extensionContentActivity.addFolderDialog.findViewById(R.id.t_olustur);
        TextView cancelButton = extensionContentActivity.addFolderDialog.findViewById(R.id.t_iptal);
        folderNameEdittext.setText("");
        // mutate gives the field's background drawable its own state, so the tint does not spread
        // to other views sharing that drawable.
        folderNameEdittext.getBackground().mutate().setColorFilter(Color.parseColor("#4b95ce"), PorterDuff.Mode.SRC_ATOP);
        extensionContentActivity.addFolderDialog.show();
        folderNameEdittext.setOnClickListener(new ShowKeyboardClickListener(folderNameEdittext));
        cancelButton.setOnClickListener(new CloseDialogClickListener(extensionContentActivity));
        folderNameEdittext.addTextChangedListener(new FolderNameWatcher(extensionContentActivity, createButton, folderNameEdittext));
    }
}
