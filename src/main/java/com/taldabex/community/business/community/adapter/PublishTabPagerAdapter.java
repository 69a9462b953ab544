/*
 * Supplies a ViewPager with one page per PublishMainTabBean, taking titles and count from that
 * list and the page fragments from a list that addFragment grows or setFragments swaps.
 */
package com.taldabex.community.business.community.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.taldabex.community.business.community.bean.PublishMainTabBean;

import java.util.ArrayList;
import java.util.List;

public class PublishTabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private List<PublishMainTabBean> publishTabs;

    private List<Fragment> fragments;

    public PublishTabPagerAdapter(FragmentManager fm, List<PublishMainTabBean> publishTabs) {
        super(fm);
        this.publishTabs = publishTabs;
        fragments = new ArrayList<>();
    }

    public void addFragment(Fragment fragment) {
        this.fragments.add(fragment);
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // The page count comes from publishTabs, so the fragment list must be at least as long by
        // the time pages are requested; with three tabs and two fragments, getItem(2) throws
        // IndexOutOfBoundsException.
        return publishTabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return publishTabs.get(position).getTitle();
    }
}
