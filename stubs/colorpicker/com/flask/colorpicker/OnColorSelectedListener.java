/*
 * Stand-in for the colour-picker library (package com.flask.colorpicker), which is not served on
 * Maven Central. Written from this app's call sites; only the members the app uses.
 */
package com.flask.colorpicker;

/** Told each time the user lifts a finger on a colour of the wheel. */
public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
