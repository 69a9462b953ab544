/*
 * Header fragment showing the theme entries in a paged ViewPager with a circle page indicator,
 * hidden until the parent makes it visible. The parent supplies themes and a click listener
 * through setThemes; the adapter is created once and later only notified, after which the
 * indicator is rebound to the pager.
 */
package com.taldabex.community.business.newsocial.home.fragment;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.adapter.NewSocialGroupThemePageAdapter;
import com.taldabex.community.business.newsocial.home.bean.NewSocialThemeInfoBean;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.selvevio.uicomp.widget.viewpagerIndicator.CirclePageIndicator;

import java.util.List;

public class NewSocialGroupHeadThemeFragment extends QDBaseFragment {

    /**
     * Passed to the theme page adapter together with the theme list.
     */
    private static final int PAGE_LIMIT = 5;
    private LinearLayout themeRootLayout;
    private ViewPager themePager;
    private CirclePageIndicator themeIndicator;
    private NewSocialGroupThemePageAdapter themeAdapter;

    @Override
    protected int getQdContentView() {
        return R.layout.newsocial_fragment_group_theme_pager;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        themeRootLayout = (LinearLayout) findViewById(R.id.social_group_theme_rootlayout);
        themePager = (ViewPager) findViewById(R.id.social_group_theme_viewpager);
        themeIndicator = (CirclePageIndicator) findViewById(R.id.social_group_theme_pageindicator);
        setThemeVisibility(View.GONE);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {

    }

    public void setThemeVisibility(int visiable) {
        themeRootLayout.setVisibility(visiable);
    }

    public void setThemes(List<NewSocialThemeInfoBean> themes, NewSocialGroupThemePageAdapter.OnThemeClickListener itemClickListener) {
        if (themeAdapter == null) {
            // The first list is kept by the adapter; later calls only notify, so the same list
            // instance must be updated by the caller.
            themeAdapter = new NewSocialGroupThemePageAdapter(getActivity(), themes, PAGE_LIMIT, itemClickListener);
            themePager.setAdapter(themeAdapter);
        } else {
            themeAdapter.notifyDataSetChanged();
        }
        // updateIndicator reads colors from resources, which needs an attached fragment, so it is
        // skipped before attach or after detach.
        if (isAdded()) {
            updateIndicator(themeAdapter);
        }
    }

    /**
     * 更新主题翻页指示器
     */
    private void updateIndicator(NewSocialGroupThemePageAdapter adapter) {
        themeIndicator.setViewPager(themePager);
        themeIndicator.setPageColor(getResources().getColor(R.color.c6));
        themeIndicator.setStrokeColor(getResources().getColor(R.color.trans));
        themeIndicator.setItemPadding(4);
        themeIndicator.setFillColor(getResources().getColor(R.color.c1));
        themeIndicator.setCentered(true);

        if (adapter != null) {
            // The dots only show when there is more than one page; with 0 or 1 page they are
            // hidden because there is nothing to page to.
            if (adapter.getCount() > 1) {
                themeIndicator.setVisibility(View.VISIBLE);
            } else {
                themeIndicator.setVisibility(View.GONE);
            }
        }
    }
}
