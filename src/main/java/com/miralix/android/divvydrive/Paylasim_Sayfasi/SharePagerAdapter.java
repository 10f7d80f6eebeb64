/*
 * Serves a fixed list of fragments to a pager: the list size is the page count, and list order is
 * page order.
 */
package com.miralix.android.divvydrive.Paylasim_Sayfasi;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class SharePagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;

    public SharePagerAdapter(FragmentManager manager, List<Fragment> fragments) {

        super(manager);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {

        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {

        // Returns the list's own instance for page i instead of creating a new fragment.
        return fragments.get(i);
    }
}
