/*
 * A focus listener that ignores both the view and hasFocus, and reads fiveSixEdit from the
 * fragment on every focus change.
 */
package app.emailsignup;

import android.text.TextUtils;
import android.view.View;

import com.miralix.android.divvydrive.IsBankasi.EmailIleKayit.EmailIleKayitFragment;

// On any focus change, appends the "**" mask when the edit holds exactly 2 chars
// (e.g. "12" -> "12**").
public class MaskOnFocusListener implements View.OnFocusChangeListener {

    public final EmailIleKayitFragment fragment;

    public MaskOnFocusListener(EmailIleKayitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // htmlEncode runs before the length check, so "a&" becomes "a&amp;" (6 characters) and
        // gets no mask. At length 2 the contains check excludes only a field holding exactly "**".
        String text = TextUtils.htmlEncode(fragment.fiveSixEdit.getText().toString());
        if (text.length() == 2 && !text.contains("**")) {
            fragment.fiveSixEdit.setText(text + "**");
        }
    }
}
