/*
 * Serves a fixed list of ImageViews as ViewPager pages: each page's key object is the view itself,
 * which is why isViewFromObject compares by identity.
 */
package com.taldabex.community.familypay.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ImagePagerAdapter  extends PagerAdapter{

    private List<ImageView> images;

    public ImagePagerAdapter(List<ImageView> images){
        this.images = images;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the list entry that instantiateItem added at this position, so the view can be
        // added again when the page returns.
        container.removeView(images.get(position));
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(images.get(position), 0);
        return images.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
