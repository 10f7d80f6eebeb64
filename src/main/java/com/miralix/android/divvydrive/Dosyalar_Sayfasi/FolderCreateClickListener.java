/*
 * Click handler for the new-folder dialog's create button; FolderNameWatcher builds it, and it
 * reaches everything else through that watcher. On a click it copies the typed text into the
 * owning MoveFragment's new_folder_name and checks that name against the fragment's fetchedFolders
 * with Functions.klasorAdiVarMi. It then either starts one of the fragment's two create tasks or
 * reports that the name is taken.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

import android.util.Log;
import android.view.View;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;

/**
 * Creates the typed folder unless the current listing already holds that name.
 */
public class FolderCreateClickListener implements View.OnClickListener {
   /**
    * The watcher gives access to the fragment, the name field and the dialog; a new listener of
    * this type is built on every text change.
    */
   public final FolderNameWatcher watcher;

   public FolderCreateClickListener(FolderNameWatcher folderNameWatcher) {
      this.watcher = folderNameWatcher;
   }

   @Override
   public void onClick(View view) {
      // The name is read at click time, so later edits are ignored.
      this.watcher.owner.new_folder_name = this.watcher.editText.getText().toString();

      try {
         if(!Functions.getInstance(this.watcher.owner.getActivity()).klasorAdiVarMi(this.watcher.owner.fetchedFolders, false, this.watcher.owner.new_folder_name)) {
            // In common groups a group is created; elsewhere a subfolder of selected_id.
            if(!this.watcher.owner.isCommonGroups) {
               this.watcher.owner.new Call_Add_Folder(this.watcher.owner.getActivity()).execute(new String[0]);
            } else {
               this.watcher.owner.new OrtakKlasorEkle().execute(new String[0]);
            }

            // The dialog closes in both branches, and here only after the create task has been
            // started.
            this.watcher.dialog.dismiss();
         } else {
            this.watcher.dialog.dismiss();
            this.watcher.owner.notifier.error(this.watcher.owner.getString(R.string.folder_name_available));
         }
      } catch (Exception e) {
         // Any exception, including one from the name check or from starting a task, is only
         // logged under an empty tag; an exception before a dismiss leaves the dialog open with
         // nothing shown to the user.
         Log.i("", e.toString());
      }

   }
}
