/*
 * Supplies a ViewPager with one full-size, centre-cropped image per URL, building each page in
 * code rather than from a layout. Each page view is its own key, so identity decides
 * isViewFromObject and destroyItem removes exactly the view it is handed.
 */
package com.taldabex.community.business.newsocial.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.taldabex.image.loader.ImageLoader;

import java.util.List;

/**
 * 话题页顶部的标签图片轮播，每页一张图。
 */
public class NewSocialTopicTagPagerAdapter extends PagerAdapter {

    private Context context;
    private List<String> images;

    public NewSocialTopicTagPagerAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is made for every page; removed pages are not kept for reuse.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoader.loadDefaultImage(context, images.get(position), imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
