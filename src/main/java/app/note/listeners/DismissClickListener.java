/*
 * Dialog click handler that closes the clicked dialog for any button, using the dialog passed to
 * onClick rather than a held reference.
 */
package app.note.listeners;

import android.content.DialogInterface;

import com.miralix.android.divvydrive.Divvy_Note_Sayfasi.NoteEditActivity;

public class DismissClickListener implements DialogInterface.OnClickListener {

    public DismissClickListener(NoteEditActivity fragmentNoteEdit) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
