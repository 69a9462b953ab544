/*
 * Makes a ViewPager appear endless by reporting Integer.MAX_VALUE pages and mapping each page
 * position onto a fixed list of views by remainder. The same View objects are reused as the user
 * keeps scrolling.
 */
package com.taldabex.community.business.home.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Description : 首页无限滚动adapter
 */
public class HomeQualityFamilyAdapter extends PagerAdapter {
    private Context context;
    /**
     * The fixed page views. The list must be non-empty, since instantiateItem takes the position
     * modulo its size.
     */
    private List<View> views;

    public HomeQualityFamilyAdapter(Context context, List<View> views) {
        this.context=context;
        this.views=views;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example: with 3 views, position 7 maps to view 1.
        position%=views.size();
        // A View can have only one parent, so a view still attached elsewhere is removed first, or
        // addView would throw IllegalStateException. The cast assumes that parent is a ViewPager.
        if(views.get(position).getParent() !=null){
            ((ViewPager)views.get(position).getParent()).removeView(views.get(position));
        }
        container.addView(views.get(position));
        return views.get(position);
    }
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself, so identity comparison is
        // enough.
        return view == object;
    }
}
