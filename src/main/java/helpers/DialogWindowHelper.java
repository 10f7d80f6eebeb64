/*
 * Sets a dialog window's background colour and returns the dialog's window attributes.
 */
package helpers;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

/**
 * Prepares a dialog window before it is shown: the window background becomes the given colour
 * (0 is transparent, so the layout's own shape shows), and the window's attributes are returned
 * for the caller to adjust and set back.
 */
public final class DialogWindowHelper {

    private DialogWindowHelper() {
    }

    public static WindowManager.LayoutParams createLayoutParams(int backgroundColor, Window window, Dialog dialog) {
        window.setBackgroundDrawable(new ColorDrawable(backgroundColor));
        // The returned object is the window's current attributes; changes to it take effect once
        // passed back through setAttributes.
        return dialog.getWindow().getAttributes();
    }
}
