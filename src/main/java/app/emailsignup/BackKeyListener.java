/*
 * A key listener that consumes only the back key's release. All other events, including the back
 * key press, pass through.
 */
package app.emailsignup;

import android.view.KeyEvent;
import android.view.View;

// Consumes the release of the back key.
public final class BackKeyListener implements View.OnKeyListener {

    /**
     * The listener is stateless, so one shared instance serves every view.
     */
    public static final BackKeyListener INSTANCE = new BackKeyListener();

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            return true;
        }
        return false;
    }
}
