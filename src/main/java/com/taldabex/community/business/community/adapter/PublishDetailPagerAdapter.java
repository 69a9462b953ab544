/*
 * Pages fragments in a ViewPager and titles each page from a PublishTab. The page count comes from
 * tabs while the pages come from the fragment list, so one fragment must be added per tab, in tab
 * order, before the pager asks for a page. A shorter fragment list throws in getItem.
 */
package com.taldabex.community.business.community.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.taldabex.community.business.community.widget.tab.model.PublishTab;

import java.util.ArrayList;
import java.util.List;

public class PublishDetailPagerAdapter extends FragmentPagerAdapter{
    private List<PublishTab> tabs;
    private List<Fragment> fragments;

    public PublishDetailPagerAdapter(FragmentManager fragmentManager, List<PublishTab> tabs) {
        super(fragmentManager);
        this.tabs = tabs;
        this.fragments = new ArrayList<>();
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    /**
     * Replaces the list by reference, so later addFragment calls go into the caller's list.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    public void addFragment(Fragment fragment){
        fragments.add(fragment);
    }

    @Override
    public int getCount() {
        // The count follows tabs, not fragments.
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }
}
