/*
 * A text watcher that acts only in beforeTextChanged, where s is the text before the edit;
 * onTextChanged and afterTextChanged do nothing.
 */
package app.emailsignup;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.miralix.android.divvydrive.IsBankasi.EmailIleKayit.EmailIleKayitFragment;

// Before a change, re-applies the "**" mask when the two-character field holds exactly two characters.
public class MaskingTextWatcher implements TextWatcher {

    public final EmailIleKayitFragment fragment;

    public MaskingTextWatcher(EmailIleKayitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The length is tested on fiveSixEdit's encoded text, but the new text is built from s.
        // With "12" in both, the field becomes "12**". If this watcher is attached to fiveSixEdit,
        // setText fires it again; the length is then 4, so nothing happens.
        String text = TextUtils.htmlEncode(fragment.fiveSixEdit.getText().toString());
        if (text.length() == 2 && !text.contains("**")) {
            fragment.fiveSixEdit.setText(TextUtils.htmlEncode(s.toString()) + "**");
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
