package app.note.listeners;

import android.content.DialogInterface;

import com.miralix.android.divvydrive.Divvy_Note_Sayfasi.Fragment_Note_Edit;

/**
 * This handler only dismisses the dialog. The fragment passed to the constructor is not kept.
 */
public class DismissClickListener implements DialogInterface.OnClickListener {

    public DismissClickListener(Fragment_Note_Edit fragmentNoteEdit) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
