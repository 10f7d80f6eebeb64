/*
 * Wraps the ARGB colour int in a ColorDrawable as the window background; -1 is 0xFFFFFFFF, fully
 * opaque.
 */
package helpers;

import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Gives a dialog window a plain background colour: 0 is transparent, -1 is white.
 */
public final class WindowBackgroundHelper {

    private WindowBackgroundHelper() {
    }

    public static void apply(int backgroundColor, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(backgroundColor));
    }
}
