/*
 * Lazily created shared holder that loads the prev_page and next_page animation resources on
 * demand.
 */
package com.miralix.android.divvydrive.Utils;

import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.miralix.android.divvydrive.R;

public class Animations {
    public static Animations instance;
    public Activity activity;

    public Animations(Activity activity) {
        this.activity = activity;
    }

    /**
     * The first Activity passed is kept in the static field. Later calls return that same instance
     * and ignore their argument.
     */
    public static Animations getInstance(Activity activity) {
        if (instance == null) {
            instance = new Animations(activity);
        }
        return instance;
    }

    /**
     * Each call inflates a new Animation from the application context, so callers get separate
     * objects and can run them on different views at once.
     */
    public Animation getPrevPage() {
        return AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.prev_page);
    }

    public Animation getNextPage() {
        return AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.next_page);
    }
}
