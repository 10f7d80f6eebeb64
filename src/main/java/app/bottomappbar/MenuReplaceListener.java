/*
 * When a menu animation ends without being cancelled, replaces the bar's menu with d0 and then
 * sets the ActionMenuView's horizontal offset through MenuTranslateRunnable, using the position
 * and animate values given at construction. onAnimationCancel sets canceled, which blocks the
 * replacement, because Animator still calls onAnimationEnd after a cancel.
 */
package app.bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class MenuReplaceListener extends AnimatorListenerAdapter {

    public final BottomAppBar bar;
    public final ActionMenuView menuView;
    public final int position;
    public final boolean animate;
    public boolean canceled;

    public MenuReplaceListener(BottomAppBar babi, ActionMenuView amv, int i, boolean flag) {
        bar = babi;
        menuView = amv;
        position = i;
        animate = flag;
    }

    @Override
    public void onAnimationCancel(Animator anim) {
        canceled = true;
    }

    @Override
    public void onAnimationEnd(Animator anim) {
        if (!canceled) {
            BottomAppBar bab = bar;
            // Records whether d0 was nonzero before replaceMenu is called with it.
            boolean flag = bab.d0 != 0;
            bab.replaceMenu(bab.d0);
            MenuTranslateRunnable translate = new MenuTranslateRunnable(bar, menuView, position, animate);
            // with a pending menu the translation runs after the view has been laid out again
            if (flag) {
                menuView.post(translate);
            } else {
                translate.run();
            }
        }
    }
}
