/*
 * Backs a ViewPager with two parallel lists, fragments and titles, which addFragment grows
 * together so that each page index maps to one fragment and its title.
 */
package com.taldabex.community.business.community.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class FragmentTitlePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    private final List<String> titles = new ArrayList<>();

    public FragmentTitlePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public void addFragment(Fragment fragment, String title) {
        // Both lists are appended in the same call, which keeps them the same length, so
        // getPageTitle never reads past titles for an index that getCount allows.
        fragments.add(fragment);
        titles.add(title);
    }
}
