/*
 * Feeds a ViewPager one page per TabEntity, taking the page count and titles from the tab list and
 * the page fragments from a separate list that addFragment grows or setFragments replaces.
 */
package com.taldabex.community.business.community.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.taldabex.community.business.community.widget.tab.contract.TabEntity;

import java.util.ArrayList;
import java.util.List;

public class CommunityTabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private List<TabEntity> tabs;

    private List<Fragment> fragments;

    public CommunityTabPagerAdapter(FragmentManager fm, List<TabEntity> tabs) {
        super(fm);
        this.tabs = tabs;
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
        // The count follows tabs, not fragments, so fragments must hold at least tabs.size()
        // entries before the pager asks for pages, or getItem throws IndexOutOfBoundsException.
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTabTitle();
    }
}
