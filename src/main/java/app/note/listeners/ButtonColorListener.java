package app.note.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;

import com.miralix.android.divvydrive.Divvy_Note_Sayfasi.NoteEditActivity;

public class ButtonColorListener implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;

    public ButtonColorListener(NoteEditActivity fragmentNoteEdit, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The color is set here because AlertDialog buttons exist only once the dialog has been
        // created.
        this.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#4C87F4"));
        this.dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#4C87F4"));
    }
}
