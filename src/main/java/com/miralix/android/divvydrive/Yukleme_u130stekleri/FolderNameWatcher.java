/*
 * Watches the new-folder name field. It dims and disables the create button while the field is
 * empty and enables it otherwise. It also installs a FolderNameClickListener, which reads the
 * fragment, button, field and dialog held in this watcher's fields.
 */
package com.miralix.android.divvydrive.Yukleme_u130stekleri;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.miralix.android.divvydrive.R;

public class FolderNameWatcher implements TextWatcher {
    public final YuklemeKlasoruSecFragment fragment;
    public final Button button;
    public final EditText nameInput;
    public final Dialog dialog;
    public FolderNameWatcher(YuklemeKlasoruSecFragment myFragment, Button myBtn, EditText myEditText, Dialog myDialog)
    {
        fragment = myFragment;
        button = myBtn;
        nameInput = myEditText;
        dialog = myDialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() != 0) {
            button.setAlpha(1);
            button.setEnabled(true);

        } else {
            button.setAlpha((float) 0.50);
            button.setEnabled(false);
            // An empty field gets the folder_name_edit hint; Call_Add_Folder skips any name equal
            // to that same string.
            nameInput.setHint(fragment.getString(R.string.folder_name_edit));
        }
        // A new FolderNameClickListener replaces the previous one on every text change, so until
        // the first keystroke the button keeps whatever click listener it had before.
        button.setOnClickListener(new FolderNameClickListener(this));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
