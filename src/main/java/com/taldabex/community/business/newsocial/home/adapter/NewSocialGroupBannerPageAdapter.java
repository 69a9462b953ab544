/*
 * Supplies the pages of a ViewPager of banners, each page inflated from a layout and showing one
 * banner's title and subtitle. instantiateItem builds a page, adds it to the container and returns
 * the view itself as the key, so isViewFromObject compares by identity and destroyItem removes
 * that same view. A tap on a page reports its position and banner to the listener when one was
 * given. getItemPosition always answers POSITION_NONE, so notifyDataSetChanged makes the pager
 * drop and rebuild every page.
 */
package com.taldabex.community.business.newsocial.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.bean.NewSocialBannerBean;

import java.util.List;

/**
 * 圈子首页的内容轮播：每页一条banner的标题和副标题，点击交给监听处理跳转。
 */
public class NewSocialGroupBannerPageAdapter extends PagerAdapter {

    private Context context;
    /**
     * Held by reference; getCount treats null as zero pages.
     */
    private List<NewSocialBannerBean> banners;
    private OnBannerClickListener listener;

    /**
     * banner点击事件
     */
    public interface OnBannerClickListener {
        void onBannerClick(int position, NewSocialBannerBean banner);
    }

    public NewSocialGroupBannerPageAdapter(Context context, List<NewSocialBannerBean> banners, OnBannerClickListener listener) {
        this.context = context;
        this.banners = banners;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return banners == null ? 0 : banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated against the container to get its layout params but not attached, since addView
        // below does the attaching.
        View view = LayoutInflater.from(context).inflate(R.layout.newsocial_group_banner_item, container, false);
        final NewSocialBannerBean banner = banners.get(position);
        ((TextView) view.findViewById(R.id.newsocial_banner_title)).setText(banner.getTitle());
        ((TextView) view.findViewById(R.id.newsocial_banner_subtitle)).setText(banner.getSubTitle());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Position and banner are captured when the page is built; forcing a rebuild
                    // on change keeps them in step with the list.
                    listener.onBannerClick(position, banner);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
