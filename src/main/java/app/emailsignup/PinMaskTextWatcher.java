/*
 * A text watcher for the middle two-character field. In onTextChanged it masks the entry with "**"
 * and moves focus to lastFourEdit. The fragment's counter lets the exact-two case fire only while
 * counter is 0, after which it is set to -1.
 */
package app.emailsignup;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.miralix.android.divvydrive.IsBankasi.EmailIleKayit.EmailIleKayitFragment;

// Masks fiveSixEdit with "**" and moves focus to lastFourEdit when it holds exactly 2 chars,
// or when more than 2 chars were typed without the mask.
public class PinMaskTextWatcher implements TextWatcher {

    public final EmailIleKayitFragment fragment;

    public PinMaskTextWatcher(EmailIleKayitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: typing "1" then "2" gives length 2 with counter 0, so the field becomes "12**"
        // and counter becomes -1. The setText call re-enters this method with length 4; that text
        // contains "**", so it is skipped.
        if (s.length() == 2 && fragment.counter == 0) {
            fragment.fiveSixEdit.setText(
                TextUtils.htmlEncode(fragment.fiveSixEdit.getText().toString()) + "**"
            );
            fragment.fiveSixEdit.clearFocus();
            fragment.lastFourEdit.requestFocus();
            fragment.counter = -1;
        }

        // Handles input longer than two characters that has no mask. For example, "123" is first
        // cut to "12", then becomes "12**", and focus moves on. counter is not checked here.
        if (s.length() > 2 && !s.toString().contains("**")) {
            fragment.fiveSixEdit.setText(
                TextUtils.htmlEncode(
                    fragment.fiveSixEdit.getText().toString().substring(0, 2)
                )
            );
            fragment.fiveSixEdit.setText(
                TextUtils.htmlEncode(fragment.fiveSixEdit.getText().toString()) + "**"
            );
            fragment.fiveSixEdit.clearFocus();
            fragment.lastFourEdit.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
