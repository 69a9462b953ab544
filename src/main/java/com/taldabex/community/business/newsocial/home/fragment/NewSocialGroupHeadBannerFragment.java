/*
 * Header fragment holding an auto-scrolling, cyclic banner pager that starts hidden until the
 * parent makes it visible. Auto-scroll starts in initView and is then stopped and restarted with
 * onStop, onResume and hide/show so it does not run off screen. The parent passes banners and a
 * click listener through setBanners.
 */
package com.taldabex.community.business.newsocial.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.adapter.NewSocialGroupBannerPageAdapter;
import com.taldabex.community.business.newsocial.home.bean.NewSocialBannerBean;
import com.taldabex.community.framework.fragment.QDBaseFragment;

import java.util.List;

public class NewSocialGroupHeadBannerFragment extends QDBaseFragment {
    private LinearLayout bannerRootLayout;
    private AutoScrollViewPager bannerPager;
    private NewSocialGroupBannerPageAdapter bannerAdapter;

    @Override
    protected int getQdContentView() {
        return R.layout.newsocial_fragment_group_banner_pager;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        bannerRootLayout = (LinearLayout) findViewById(R.id.social_group_banner_rootlayout);
        bannerPager = (AutoScrollViewPager) findViewById(R.id.social_group_banner_viewpager);
        // Slows each page swipe to three times the default duration, advances every 5000 ms and
        // wraps from last to first; the first automatic turn also waits 5000 ms.
        bannerPager.setScrollDurationFactor(3);
        bannerPager.setInterval(5000);
        bannerPager.setCycle(true);
        bannerPager.setBorderAnimation(true);// 边界动画
        bannerPager.setStopScrollWhenTouch(true);// 触碰停止滚动
        bannerPager.startAutoScroll(5000);
        setBannerVisibility(View.GONE);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {

    }

    @Override
    public void onResume() {
        // Restarts scrolling after onStop halted it; the first resume also runs after initView has
        // already started it.
        bannerPager.startAutoScroll();
        super.onResume();
    }

    @Override
    public void onStop() {
        bannerPager.stopAutoScroll();
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            bannerPager.stopAutoScroll();
        } else {
            bannerPager.startAutoScroll();
        }
        super.onHiddenChanged(hidden);
    }

    public void setBannerVisibility(int visibility) {
        bannerRootLayout.setVisibility(visibility);
    }

    /**
     * Only the first call's list and listener are kept by the adapter; later calls only notify, so
     * the caller must update that same list.
     */
    public void setBanners(List<NewSocialBannerBean> banners, NewSocialGroupBannerPageAdapter.OnBannerClickListener itemClickListener) {
        if (bannerAdapter == null) {
            bannerAdapter = new NewSocialGroupBannerPageAdapter(getContext(), banners, itemClickListener);
            bannerPager.setAdapter(bannerAdapter);
        } else {
            bannerAdapter.notifyDataSetChanged();
        }
    }
}
