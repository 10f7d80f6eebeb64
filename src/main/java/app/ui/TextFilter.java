/*
 * Rejects typed or pasted text that functions.illegalFileChars contains and leaves all other input
 * unchanged.
 */
package app.ui;

import android.text.InputFilter;
import android.text.Spanned;

import com.miralix.android.divvydrive.Utils.Functions;

public final class TextFilter implements InputFilter {
    public final Functions functions;
    public TextFilter(Functions functions) {
        this.functions = functions;
    }

    @Override
    public final CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
        // The whole inserted sequence is checked as one string; returning "" drops it, while null
        // tells Android to accept the input as typed.
        if (charSequence != null && functions.illegalFileChars.contains("" + charSequence)) {
            return "";
        } else {
            return null;
        }
    }
}
