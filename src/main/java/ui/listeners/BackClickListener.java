/*
 * Handles the back button of the folder browser in ExtensionContentActivity. It pops one level
 * from the activity's folder id and folder name stacks, shows the folder now on top, redraws the
 * list and starts an Update_Extension_Files_Folders task to reload it. The two stacks are pushed
 * together in FolderItemClickListener and popped together here, so their tops always describe the
 * same folder.
 */
package ui.listeners;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.miralix.android.divvydrive.ExtensionContentActivity;

public final class BackClickListener implements View.OnClickListener {
    public final ExtensionContentActivity activity;
    public final ImageView backIcon;
    public final ImageView addFolderIcon;

    public BackClickListener(ExtensionContentActivity activity, ImageView backIcon, ImageView addFolderIcon) {
        this.activity = activity;
        this.backIcon = backIcon;
        this.addFolderIcon = addFolderIcon;
    }

    @Override
    public final void onClick(View v) {
        ExtensionContentActivity extensionContentActivity = activity;
        if (extensionContentActivity.folderIdStack.size() > 0) {
            extensionContentActivity.folderIdStack.pop();
            // After the pop, lastElement needs at least one entry left, so the root folder is
            // expected to stay beneath any folder pushed on click.
            extensionContentActivity.targetFolderId = extensionContentActivity.folderIdStack.lastElement();

            extensionContentActivity.folderNameStack.pop();
            extensionContentActivity.folderNameText.setText(extensionContentActivity.folderNameStack.lastElement());
            extensionContentActivity.Display();

            // At the private root or "-1", both the back and add-folder icons are hidden.
            if ((extensionContentActivity.targetFolderId.equals(extensionContentActivity.privateFolderId)) || (extensionContentActivity.targetFolderId.equals("-1"))) {
                backIcon.setVisibility(View.INVISIBLE);
                addFolderIcon.setVisibility(View.INVISIBLE);
            }

            // An exception from creating or starting the task is only logged, and the list then
            // keeps what Display() drew above.
            try {
                extensionContentActivity.new Update_Extension_Files_Folders().execute(new String[0]);
            } catch (Exception e) {
                Log.i("", e.toString());
            }

        }
    }
}
