/*
 * Handles a tap on the create button of the new-folder dialog. It copies the typed name into the
 * fragment and asks Functions.klasorAdiVarMi whether the current folder list already holds that
 * name. When the check returns false it starts Call_Add_Folder and closes the dialog; otherwise it
 * shows a warning on the dialog's Sneaker.
 */
package com.miralix.android.divvydrive.Yukleme_u130stekleri;

import android.util.Log;
import android.view.View;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;

public class FolderNameClickListener implements View.OnClickListener{
    public final FolderNameWatcher watcher;
    public FolderNameClickListener(FolderNameWatcher myWatcher)
    {
        watcher = myWatcher;
    }
    @Override
    public void onClick(View v) {
        // The name is stored on the fragment first because Call_Add_Folder reads new_folder_name
        // in the background, and Get_Current_Files_Folders later uses it to find and title the new
        // folder.
        watcher.fragment.new_folder_name = watcher.nameInput.getText().toString();

        try {
            if (!Functions.getInstance(watcher.fragment.getActivity()).klasorAdiVarMi(watcher.fragment.folderList,
                    false, watcher.fragment.new_folder_name))
            {
                watcher.fragment.new Call_Add_Folder().execute();
                watcher.dialog.dismiss();
            }
            else
                watcher.fragment.sneaker.warning(watcher.fragment.getString(R.string.folder_name_available));
        } catch (Exception e) {
            // Any exception from the check or from starting the task is only logged, and the
            // dismiss step is skipped.
            Log.i("", e.toString());
        }
    }
}
