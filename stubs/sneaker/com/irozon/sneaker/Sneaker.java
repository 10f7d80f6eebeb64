/*
 * Stand-in for the Sneaker message library (package com.irozon.sneaker), which is not served on
 * Maven Central. Written from this app's call sites; only the members the app uses.
 */
package com.irozon.sneaker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

/**
 * Shows a message view at the top of a container (an activity's window, a fragment's view or a
 * given view group) and takes it away again on {@link #hide()} or, with auto-hide on, after the
 * duration.
 */
public class Sneaker {

    private final ViewGroup target;
    private final LinearLayout container;
    private boolean autoHide = true;
    private int duration = 3000;
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private Sneaker(ViewGroup target) {
        this.target = target;
        this.container = new LinearLayout(target.getContext());
        this.container.setOrientation(LinearLayout.VERTICAL);
    }

    public static Sneaker with(Activity activity) {
        return new Sneaker(contentOf(activity));
    }

    public static Sneaker with(Fragment fragment) {
        View view = fragment.getView();
        if (view instanceof ViewGroup) {
            return new Sneaker((ViewGroup) view);
        }
        return with(fragment.requireActivity());
    }

    public static Sneaker with(ViewGroup viewGroup) {
        return new Sneaker(viewGroup);
    }

    // The window's decor view, above the content: a message stays when the activity then sets new content.
    private static ViewGroup contentOf(Activity activity) {
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    public Sneaker autoHide(boolean autoHide) {
        this.autoHide = autoHide;
        return this;
    }

    public Sneaker setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    /** The container the message view is put in (a vertical LinearLayout). */
    public ViewGroup getView() {
        return container;
    }

    public void sneakCustom(View view) {
        container.removeCallbacks(hideRunnable);
        detach();
        container.removeAllViews();
        container.addView(view);
        attach();
        container.setAlpha(0f);
        container.animate().alpha(1f).setDuration(200).start();
        if (autoHide) {
            container.postDelayed(hideRunnable, duration);
        }
    }

    public void hide() {
        container.removeCallbacks(hideRunnable);
        detach();
    }

    private void attach() {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setElevation(12 * target.getResources().getDisplayMetrics().density);
        try {
            if (target instanceof LinearLayout) {
                target.addView(container, 0, params);
            } else {
                target.addView(container, params);
            }
        } catch (RuntimeException e) {
            // A group that takes no such child (a scroll view, a list): use the window's content.
            ViewGroup content = (ViewGroup) target.getRootView().findViewById(android.R.id.content);
            if (content == null && !target.isAttachedToWindow()) {
                // A view still being built (a fragment's onCreateView): shown once it is in its window.
                target.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        v.removeOnAttachStateChangeListener(this);
                        detach();
                        ((ViewGroup) v.getRootView().findViewById(android.R.id.content)).addView(container, params);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                return;
            }
            if (content == null || content == target) {
                throw e;
            }
            content.addView(container, params);
        }
        container.bringToFront();
    }

    private void detach() {
        ViewParent parent = container.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(container);
        }
    }
}
