/*
 * TextWatcher on the name field of MoveFragment's new-folder dialog. Only onTextChanged acts: it
 * sets the create view's alpha and enabled state from the text length. It then gives that view a
 * FolderCreateClickListener built on this watcher, and that listener reaches the fragment, the
 * field and the dialog through the four fields here.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.miralix.android.divvydrive.R;

/**
 * Keeps the create button of the new-folder dialog in step with the typed name.
 */
public class FolderNameWatcher implements TextWatcher {
   /**
    * The fragment whose new_folder_name, fetchedFolders, isCommonGroups and create tasks the click
    * listener uses.
    */
   public final MoveFragment owner;

   public final TextView confirmView;

   public final EditText editText;

   /**
    * The dialog is not used here; the click listener dismisses it.
    */
   public final Dialog dialog;

   public FolderNameWatcher(MoveFragment fragment, TextView confirm, EditText text, Dialog folderDialog) {
      this.owner = fragment;
      this.confirmView = confirm;
      this.editText = text;
      this.dialog = folderDialog;
   }

   /**
    * Left empty, like beforeTextChanged below, because all the work happens in onTextChanged.
    */
   @Override
   public void afterTextChanged(Editable editable) {
   }

   @Override
   public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence sequence, int start, int before, int count) {
      // Create is enabled only for a non-empty name. Clearing the field dims it again and restores
      // the hint.
      if(sequence.length() != 0) {
         this.confirmView.setAlpha(1.0F);
         this.confirmView.setEnabled(true);
      } else {
         this.confirmView.setAlpha(0.5F);
         this.confirmView.setEnabled(false);
         this.editText.setHint(this.owner.getActivity().getString(R.string.folder_name_edit));
      }

      // The same handler is attached again on every change; the last one set wins.
      this.confirmView.setOnClickListener(new FolderCreateClickListener(this));
   }
}
