/*
 * Animator listener for a BottomAppBar: each start increments the bar's c0, and each end passes
 * the bar to the static BottomAppBar.r and then clears R_2.
 */
package app.bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomAppBarEndListener extends AnimatorListenerAdapter {

    public final BottomAppBar bar;

    public BottomAppBarEndListener(BottomAppBar bab) {
        bar = bab;
    }

    @Override
    public void onAnimationEnd(Animator anim) {
        BottomAppBar.r(bar);
        bar.R_2 = null;
    }

    @Override
    public void onAnimationStart(Animator anim) {
        bar.c0++;
    }
}
