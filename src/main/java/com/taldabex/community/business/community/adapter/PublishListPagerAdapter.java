/*
 * Pages fragments in a ViewPager and titles each page from a PublishMainTabBean. The page count
 * comes from tabBeans while the pages come from the fragment list, so one fragment must be added
 * per tab, in tab order, before the pager asks for a page. A shorter fragment list throws in
 * getItem.
 */
package com.taldabex.community.business.community.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.taldabex.community.business.community.bean.PublishMainTabBean;

import java.util.ArrayList;
import java.util.List;

public class PublishListPagerAdapter extends FragmentPagerAdapter {

    private List<PublishMainTabBean> tabBeans;
    private List<Fragment> fragments;

    public PublishListPagerAdapter(FragmentManager fm, List<PublishMainTabBean> tabBeans) {
        super(fm);
        this.tabBeans = tabBeans;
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
        // The count follows tabBeans, not fragments.
        return tabBeans.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        return tabBeans.get(position).getTitle();
    }
}
