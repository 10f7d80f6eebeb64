/*
 * A text watcher that acts only in onTextChanged; its other two callbacks are empty.
 */
package app.emailsignup;

import android.text.Editable;
import android.text.TextWatcher;

import com.miralix.android.divvydrive.IsBankasi.EmailIleKayit.EmailIleKayitFragment;

// Advances focus from firstFourEdit to fiveSixEdit after 4 characters.
public class FocusAdvanceTextWatcher implements TextWatcher {

    public final EmailIleKayitFragment fragment;

    public FocusAdvanceTextWatcher(EmailIleKayitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length is checked after the edit. Pasting five characters at once skips the jump,
        // while deleting from five back to four moves focus again.
        if (s.length() == 4) {
            fragment.firstFourEdit.clearFocus();
            fragment.fiveSixEdit.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
