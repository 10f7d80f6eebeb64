/*
 * Keeps a create-folder button in step with a name field: while the field is empty the button is
 * dimmed to half opacity, disabled and the hint restored, otherwise it is fully opaque and
 * enabled. Clicking it starts the activity's Call_Add_Folder task with the field's current text.
 */
package com.miralix.android.divvydrive;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class FolderNameWatcher implements TextWatcher
{
    public final ExtensionContentActivity activity;
    public final TextView createButton;
    public final EditText folderNameField;

    public FolderNameWatcher(ExtensionContentActivity activity, TextView createButton, EditText folderNameField)
    {
        this.activity = activity;
        this.createButton = createButton;
        this.folderNameField = folderNameField;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        if (s.length() == 0)
        {
            createButton.setAlpha(0.5f);
            createButton.setEnabled(false);
            folderNameField.setHint(activity.getString(R.string.folder_name_edit));
        }

        else
        {
            createButton.setAlpha(1f);
            createButton.setEnabled(true);
        }

        // A new click listener replaces the previous one on every text change. It reads the
        // field's text when clicked, not the s passed here.
        createButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    // Call_Add_Folder is an inner class of the activity, hence the qualified
                    // creation; any exception from building or starting it is only logged.
                    activity.new Call_Add_Folder(folderNameField.getText().toString()).execute();
                }
                catch (Exception ex)
                {
                    Log.i("",ex.toString());

                }
            }
        });
    }



    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {}
}
