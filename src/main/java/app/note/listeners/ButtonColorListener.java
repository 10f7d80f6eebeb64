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
        // -1 and -2 are BUTTON_POSITIVE and BUTTON_NEGATIVE. The color is set here because
        // AlertDialog buttons exist only once the dialog has been created.
        this.dialog.getButton(-1).setTextColor(Color.parseColor("#4C87F4"));
        this.dialog.getButton(-2).setTextColor(Color.parseColor("#4C87F4"));
    }
}
