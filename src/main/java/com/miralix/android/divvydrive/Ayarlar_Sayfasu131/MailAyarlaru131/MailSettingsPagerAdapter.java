/*
 * Supplies the settings pages to the ViewPager in the order of the list it is given, so page index
 * i is list entry i and the page count is the list size.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.MailAyarlaru131;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MailSettingsPagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;

    public MailSettingsPagerAdapter(FragmentManager fm, List<Fragment> fragmentList){
        super(fm);
        fragments=fragmentList;
    }
    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Returns the same stored instance every time it is called for a position.
     */
    public Fragment getItem(int pos) {
         return fragments.get(pos);
    }

}
