/*
 * Compares an EditText's current text with a string, exactly and case-sensitively.
 */
package ui.listeners;

import android.widget.EditText;

public final class TextMatcher {
    public static boolean textEquals(EditText textEdit, String string){
        return textEdit.getText().toString().equals(string);
    }
}
