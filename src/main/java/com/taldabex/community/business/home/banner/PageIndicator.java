/*
 * Declares a page indicator that is bound to a ViewPager, optionally at a starting page, and
 * receives that pager's page-change callbacks as its listener.
 */
package com.taldabex.community.business.home.banner;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    public void setViewPager(ViewPager view);

    public void setViewPager(ViewPager view, int initialPosition);
    
    public void setCurrentItem(int item);
    
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
    
    public void notifyDataSetChanged();
}
