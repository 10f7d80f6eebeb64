/*
 * Stand-in for material-dialogs 0.9.x (package com.afollestad.materialdialogs). Central serves
 * 0.9.6.0, but it is built on the old support library (android.support.*), which cannot sit beside
 * this AndroidX build; so this small replacement, written from the app's call sites, has only the
 * members the app uses.
 */
package com.afollestad.materialdialogs;

/** Which dialog button was pressed. */
public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
