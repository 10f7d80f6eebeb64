/*
 * Keeps fragment ids in a ViewIdStorage across recreation. Each of the four creation-stage
 * callbacks calls restoreId, and saving state writes the id into the outgoing Bundle. The first
 * restoreId call maps the fragment; later calls find it already in the map and keep its id.
 */
package com.valranix.appconnect.sdk.analytics.screentracking;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentViewIdLifecycleCallback extends FragmentManager.FragmentLifecycleCallbacks {
    private ViewIdStorage<Fragment> idStorage;

    public FragmentViewIdLifecycleCallback(ViewIdStorage<Fragment> idStorage) {
        this.idStorage = idStorage;
    }

    @Override
    public void onFragmentActivityCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
        idStorage.restoreId(f, savedInstanceState);
    }

    @Override
    public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
        idStorage.restoreId(f, savedInstanceState);
    }

    @Override
    public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
        idStorage.restoreId(f, savedInstanceState);
    }

    @Override
    public void onFragmentPreCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
        // The earliest stage, so the id is in place before the fragment's own onCreate runs.
        idStorage.restoreId(f, savedInstanceState);
    }

    @Override
    public void onFragmentSaveInstanceState(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Bundle outState) {
        // Written before the superclass call, so the id is already in outState when the callback
        // returns.
        idStorage.saveId(f, outState);
        super.onFragmentSaveInstanceState(fm, f, outState);
    }
}
