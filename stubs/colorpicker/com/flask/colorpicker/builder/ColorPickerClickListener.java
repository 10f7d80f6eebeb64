/*
 * Stand-in for the colour-picker library (package com.flask.colorpicker), which is not served on
 * Maven Central. Written from this app's call sites; only the members the app uses.
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/** The positive button's callback: the colour chosen in the dialog. */
public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int lastSelectedColor, Integer[] allColors);
}
