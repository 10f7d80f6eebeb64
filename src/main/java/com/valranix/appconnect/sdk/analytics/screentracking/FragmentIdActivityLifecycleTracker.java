/*
 * For each FragmentActivity created, registers a FragmentViewIdLifecycleCallback on its support
 * FragmentManager, so ids in the shared ViewIdStorage are restored when fragments are created and
 * saved with their state. Each callback is kept per activity in a weak-keyed map so the same
 * instance can be unregistered when the activity is destroyed. All other activity lifecycle events
 * are ignored.
 */
package com.valranix.appconnect.sdk.analytics.screentracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.WeakHashMap;

public class FragmentIdActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Created on the first onActivityCreated. Weak keys let destroyed activities be collected
     * without explicit removal.
     */
    private WeakHashMap<Activity, FragmentManager.FragmentLifecycleCallbacks> callbacksByActivity = null;
    private final ViewIdStorage<Fragment> idStorage;

    public FragmentIdActivityLifecycleTracker(ViewIdStorage<Fragment> idStorage) {
        this(null, idStorage);
    }

    @Override
    public void onActivityCreated(@Nullable Activity activity, Bundle savedInstanceState) {
        if (callbacksByActivity == null) {
            this.callbacksByActivity = new WeakHashMap<>();
        }

        // Plain Activities have no support FragmentManager, so they are skipped.
        if (activity instanceof FragmentActivity) {
            // The true flag in the registration below also delivers callbacks for child fragments
            // nested at any depth.
            final FragmentViewIdLifecycleCallback fragmentCallback = new FragmentViewIdLifecycleCallback(idStorage);
            callbacksByActivity.put(activity, fragmentCallback);
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallback, true);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof FragmentActivity) {
            // Guards the case where an activity is destroyed before any creation was seen, when
            // the map still does not exist.
            if (callbacksByActivity != null) {
                FragmentManager.FragmentLifecycleCallbacks callbacks = callbacksByActivity.get(activity);
                ((FragmentActivity) activity).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(callbacks);
            }
        }
    }

    private FragmentIdActivityLifecycleTracker(@Nullable WeakHashMap<Activity, FragmentManager.FragmentLifecycleCallbacks> callbacksByActivity,
                                               @NonNull ViewIdStorage<Fragment> idStorage) {
        this.idStorage = idStorage;
    }
}
