/*
 * On animation start, passes the event on to bar.k0 first. Then, when bar.x() returns a
 * FloatingActionButton, sets its translationX to BottomAppBar.s(bar); a null button only skips the
 * translation.
 */
package app.bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FabTranslateListener extends AnimatorListenerAdapter {

    public final BottomAppBar bar;

    public FabTranslateListener(BottomAppBar babi) {
        bar = babi;
    }

    @Override
    public void onAnimationStart(Animator anim) {
        bar.k0.onAnimationStart(anim);
        FloatingActionButton flaob = bar.x();
        if (flaob != null) {
            flaob.setTranslationX(BottomAppBar.s(bar));
        }
    }
}
