/*
 * Counts the characters in a text view's current text, 0 when it is empty.
 */
package helpers;

import android.widget.TextView;

/**
 * Length of the text a PIN field holds.
 */
public final class TextLengthHelper {

    private TextLengthHelper() {
    }

    public static int length(TextView field) {
        return field.getText().toString().length();
    }
}
