/*
 * Opens a folder chosen from the list in ExtensionContentActivity. When the picked row of the
 * static moveFolderList has an empty getDosyaTuru, its id becomes the target, and its id and name
 * are pushed onto the activity's two stacks. The name is then shown, the list redrawn, the back
 * icon revealed below the top level, and an Update_Extension_Files_Folders task started.
 * BackClickListener undoes one such step.
 */
package ui.listeners;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.miralix.android.divvydrive.ExtensionContentActivity;

public final class FolderItemClickListener implements AdapterView.OnItemClickListener {
    public final ExtensionContentActivity activity;
    public final ImageView backIcon;

    public FolderItemClickListener(ExtensionContentActivity activity, ImageView backIcon) {
        this.activity = activity;
        this.backIcon = backIcon;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ExtensionContentActivity extensionContentActivity = activity;
        // Rows whose getDosyaTuru is non-empty do nothing here; only rows with an empty value are
        // entered as folders.
        if (ExtensionContentActivity.moveFolderList.get(position).getDosyaTuru().equals("")) {
            extensionContentActivity.targetFolderId = ExtensionContentActivity.moveFolderList.get(position).getId();
            extensionContentActivity.folderIdStack.push(extensionContentActivity.targetFolderId);

            extensionContentActivity.folderNameStack.push(ExtensionContentActivity.moveFolderList.get(position).getAdi());
            extensionContentActivity.folderNameText.setText(extensionContentActivity.folderNameStack.lastElement());

            ExtensionContentActivity.moveFolderList.get(position).getKlasorYetkileri().isDosyaEkleme();
            extensionContentActivity.Display();

            // The back icon appears for any folder other than privateFolderId or "-1", the same
            // two cases in which BackClickListener hides it.
            if ((!extensionContentActivity.targetFolderId.equals(extensionContentActivity.privateFolderId)) && (!extensionContentActivity.targetFolderId.equals("-1"))) {
                backIcon.setVisibility(View.VISIBLE);
            }

            try {
                extensionContentActivity.new Update_Extension_Files_Folders().execute(new String[0]);
            } catch (Exception e) {
                Log.i("", e.toString());
            }
        }
    }
}
