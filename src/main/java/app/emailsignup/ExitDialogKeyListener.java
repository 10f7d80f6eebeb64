package app.emailsignup;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.miralix.android.divvydrive.Cikis;
import com.miralix.android.divvydrive.IsBankasi.EmailIleKayit.EmailIleKayitFragment;

// Creates a Cikis for the host activity when the back key reaches the dialog.
public class ExitDialogKeyListener implements DialogInterface.OnKeyListener {

    public final EmailIleKayitFragment fragment;

    public ExitDialogKeyListener(EmailIleKayitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key code is checked, not the action, so every back key event, down or up,
        // creates a Cikis.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new Cikis(fragment.getActivity());
        }
        // Returning false leaves the key for the dialog's own handling.
        return false;
    }
}
