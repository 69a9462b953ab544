/*
 * PagerAdapter that makes a fixed list of page views seem endless: getCount reports
 * Integer.MAX_VALUE and instantiateItem maps any position onto the list with a modulo. The same
 * View objects are therefore reused cyclically, and each view serves as its own page key, which
 * isViewFromObject compares by identity.
 */
package com.taldabex.community.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class HomeQualityPagerAdapter extends PagerAdapter{

    private Context context;
    private List<View> pages;
    public HomeQualityPagerAdapter(Context context, List<View> pages){
        this.context=context;
        this.pages=pages;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view itself, so removing it detaches the page.
        container.removeView((View)object);
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With three pages, position 7 maps to page 1; an empty list makes this modulo throw
        // ArithmeticException.
        position=position%pages.size();
        // A View may have only one parent, so a page still attached from an earlier position is
        // detached before being added again; the cast assumes that parent is a ViewPager.
        if(null!=pages.get(position).getParent()){
            ((ViewPager)pages.get(position).getParent()).removeView(pages.get(position));
        }
        container.addView(pages.get(position));
        return pages.get(position);
    }
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }
}
