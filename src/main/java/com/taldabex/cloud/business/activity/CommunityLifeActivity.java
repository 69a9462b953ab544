/*
 * Shows a titled screen with three tabs over a ViewPager of fragments. The titles array sets the
 * pager's offscreen limit and goes to CommunityLifePagerAdapter for page count and labels.
 * TabLayout then reads those labels through setupWithViewPager. setListener uses the viewPager
 * assigned in initView, so initView must run first.
 */
package com.taldabex.cloud.business.activity;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;

import com.taldabex.cloud.business.adapter.CommunityLifePagerAdapter;
import com.taldabex.community.R;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;

public class CommunityLifeActivity extends QDBaseTitleActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    String[] titles = {"投票", "报名", "生活"};

    @Override
    protected void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tableLayout);
        viewPager = (ViewPager) findViewById(R.id.vp_community_life);
        // With three titles the limit is 2, so every page stays alive next to the current one and
        // is not rebuilt on a swipe.
        viewPager.setOffscreenPageLimit(titles.length - 1);
    }

    @Override
    protected void setListener() {
        CommunityLifePagerAdapter adapter = new CommunityLifePagerAdapter(getSupportFragmentManager(), titles);
        viewPager.setAdapter(adapter);

        // Tabs are built from the adapter's getPageTitle, so the adapter has to be set before this
        // call.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_community_life;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.community_life);
    }
}
