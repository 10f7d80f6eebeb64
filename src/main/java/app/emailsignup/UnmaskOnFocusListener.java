/*
 * A focus listener that reads fiveSixEdit from the fragment rather than the view passed in, and
 * does nothing when focus is lost.
 */
package app.emailsignup;

import android.text.TextUtils;
import android.view.View;

import com.miralix.android.divvydrive.IsBankasi.EmailIleKayit.EmailIleKayitFragment;

// Removes "*" mask chars when the edit gains focus.
public class UnmaskOnFocusListener implements View.OnFocusChangeListener {

    public final EmailIleKayitFragment fragment;

    public UnmaskOnFocusListener(EmailIleKayitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            String text = TextUtils.htmlEncode(fragment.fiveSixEdit.getText().toString());
            // Only text longer than three characters is unmasked; for example, "12**" becomes
            // "12". Every "*" is removed, not just a trailing pair, and the text set back is the
            // HTML-encoded form.
            if (text.length() > 3) {
                fragment.fiveSixEdit.setText(text.replace("*", ""));
            }
        }
    }
}
