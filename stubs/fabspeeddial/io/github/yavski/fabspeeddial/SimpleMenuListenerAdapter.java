/*
 * Stand-in for the speed-dial library (package io.github.yavski.fabspeeddial), which is not served
 * on Maven Central. Written from this app's call sites; only the members the app uses.
 */
package io.github.yavski.fabspeeddial;

import android.view.MenuItem;

/** A menu listener to extend, overriding only what is needed. */
public class SimpleMenuListenerAdapter implements FabSpeedDial.MenuListener {

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }
}
