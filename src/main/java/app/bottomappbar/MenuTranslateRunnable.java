/*
 * Sets an ActionMenuView's translationX to the offset the BottomAppBar computes from the stored
 * position and animate flag, so the same step can run at once or be posted to run later.
 */
package app.bottomappbar;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class MenuTranslateRunnable implements Runnable {

    public final BottomAppBar bar;
    public final ActionMenuView menuView;
    public final int position;
    public final boolean animate;

    public MenuTranslateRunnable(BottomAppBar babi, ActionMenuView amv, int i, boolean flag) {
        bar = babi;
        menuView = amv;
        position = i;
        animate = flag;
    }

    @Override
    public void run() {
        menuView.setTranslationX(bar.getActionMenuViewTranslationX(menuView, position, animate));
    }
}
