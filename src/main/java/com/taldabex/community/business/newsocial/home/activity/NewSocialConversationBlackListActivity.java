/*
 * Shows the blacklist inside a titled page by hosting SocialBlackListFragment in the rong_content
 * container, and reports the page to StatisticsManager while it is in the foreground.
 */
package com.taldabex.community.business.newsocial.home.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.fragment.SocialBlackListFragment;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.statistics.constants.TrackingConstants;

public class NewSocialConversationBlackListActivity extends QDBaseTitleActivity {

    private FrameLayout contentLayout;


    @Override
    protected String getTitleText() {
        return getString(R.string .social_black_list);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.conversation;
    }

    @Override
    protected void onQdCreated(Bundle bundle) {

    }

    @Override
    protected void initView() {
        contentLayout = (FrameLayout) findViewById(R.id.rong_content);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment is added only when none sits in the container yet, so when the
        // FragmentManager restores it after a recreate, no second copy is stacked on top.
        if (fragmentManager.findFragmentById(R.id.rong_content) == null) {
            SocialBlackListFragment fragment = new SocialBlackListFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.rong_content, fragment);
            transaction.commit();
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onResume() {
        // startPage on resume and endPage on pause, both with userBlacklist, bracket the time the
        // page is visible.
        StatisticsManager.getInstance().startPage(TrackingConstants.PageNames.userBlacklist);
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.userBlacklist);

        super.onPause();
    }
}
