/*
 * Concatenates a field's text and a digit and writes the result to another field.
 */
package helpers;

import android.widget.TextView;

/**
 * Adds one pressed key to a PIN field: the target gets the source's text followed by the digit,
 * built in the given builder.
 */
public final class TextAppendHelper {

    private TextAppendHelper() {
    }

    public static void append(TextView source, StringBuilder builder, String digit, TextView target) {
        // The builder is not cleared: with an empty builder, source "12" and digit "3" give "123",
        // but leftover content would come first.
        builder.append(source.getText().toString());
        builder.append(digit);
        target.setText(builder.toString());
    }
}
