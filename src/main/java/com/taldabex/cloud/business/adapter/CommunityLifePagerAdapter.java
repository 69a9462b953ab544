/*
 * Supplies the fragments and tab labels for the community-life pager from a titles array.
 */
package com.taldabex.cloud.business.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.taldabex.cloud.business.fragment.CommunityLifeLifeFragment;
import com.taldabex.cloud.business.fragment.CommunityLifeVoteFragment;

public class CommunityLifePagerAdapter extends FragmentPagerAdapter {

    private String[] titles;

    public CommunityLifePagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);

        this.titles = titles;

    }

    @Override
    public Fragment getItem(int position) {

        // Only the last position gets the life list, and every other one gets a vote list. With
        // three titles, position 2 yields CommunityLifeLifeFragment, while positions 0 and 1 each
        // yield a CommunityLifeVoteFragment.
        return position == titles.length - 1 ? CommunityLifeLifeFragment.newInstance(null) : CommunityLifeVoteFragment.newInstance(null);
    }

    @Override
    public int getCount() {
        // A null array gives an empty pager.
        return titles != null ? titles.length : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
