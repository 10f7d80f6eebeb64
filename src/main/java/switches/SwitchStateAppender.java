/*
 * Adds a switch's checked state to a request as one field.
 */
package switches;

import com.suke.widget.SwitchButton;

/**
 * Appends a permission switch's state ("true"/"false") and a separator to a request.
 */
public final class SwitchStateAppender {

    private SwitchStateAppender() {
    }

    public static void append(SwitchButton toggle, StringBuilder builder, String separator) {
        // StringBuilder.append(boolean) writes "true" or "false", so a checked switch with
        // separator "~" adds "true~".
        builder.append(toggle.isChecked());
        builder.append(separator);
    }
}
