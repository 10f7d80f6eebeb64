/*
 * Reformats an EditText's content on every change by pulling out its digits and laying them into
 * the mask, then writing the result back only when it differs. That write-back fires the watcher
 * again, which the duzenleniyor flag turns into a no-op.
 */
package com.miralix.android.divvydrive.Utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Formats typed digits into a mask where '#' stands for one digit and every other character is
 * put in as typed: with "(###) ### ## ##", typing 5551234567 shows "(555) 123 45 67". Digits
 * beyond the mask are dropped.
 */
public class MaskWatcher implements TextWatcher {
    public final String mask;
    /**
     * True while this watcher replaces the text itself, so the nested afterTextChanged call
     * returns at once instead of recursing.
     */
    public boolean duzenleniyor;

    public MaskWatcher(String mask) {
        this.mask = mask;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (duzenleniyor || mask.isEmpty()) {
            return;
        }
        StringBuilder rakamlar = new StringBuilder();
        for (int i = 0; i < editable.length(); i++) {
            char c = editable.charAt(i);
            if (Character.isDigit(c)) {
                rakamlar.append(c);
            }
        }
        StringBuilder sonuc = new StringBuilder();
        int r = 0;
        // Stops as soon as the digits run out, so literals after the last digit are not added yet:
        // with the sample mask, the digits 5551 give "(555) 1".
        for (int i = 0; i < mask.length() && r < rakamlar.length(); i++) {
            char m = mask.charAt(i);
            if (m == '#') {
                sonuc.append(rakamlar.charAt(r++));
            } else {
                sonuc.append(m);
            }
        }
        // Skipping an equal result avoids a needless replace, which would fire the watcher again
        // and reset the text.
        if (!sonuc.toString().equals(editable.toString())) {
            duzenleniyor = true;
            editable.replace(0, editable.length(), sonuc);
            duzenleniyor = false;
        }
    }
}
