/*
 * Builds its own ViewPager and indicator row, and drives the pager through a looping
 * BaseImgPagerAdapter whose positions are mapped back with toRealPosition for the lines and the
 * click listener. Auto scroll is a self-posting Runnable on the main looper that the scrolling
 * flag stops. startAutoScroll and stopAutoScroll switch it, and detaching drops any pending run.
 */
package com.taldabex.community.business.home.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.taldabex.community.business.community.bean.board.BannerBoard;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pager: the banners' images in a looping ViewPager, a row of short lines under it that
 * marks the current page, and auto scroll every few seconds while started.
 */
public class ImgPagerLineView extends FrameLayout {

    private static final long SCROLL_INTERVAL = 3000;

    private final ViewPager pager;
    private final LinearLayout indicator;
    private final BaseImgPagerAdapter adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerClickListener bannerClickListener;
    /**
     * Only while this is true does scrollTask post itself again.
     */
    private boolean scrolling;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // With one banner or none the chain ends here, so startAutoScroll must be called again
            // once more banners arrive.
            if (scrolling && adapter.getCount() > 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                handler.postDelayed(this, SCROLL_INTERVAL);
            }
        }
    };

    public ImgPagerLineView(Context context) {
        this(context, null);
    }

    public ImgPagerLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        // Gives the pager a view id, which view state saving keys on.
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(8);
        addView(indicator, indicatorParams);
        // Starts in HOME mode; init can change the mode later.
        adapter = new BaseImgPagerAdapter(context, BannerStyle.HOME, 0);
        adapter.setLoop(true);
        adapter.setItemClickListener(new BaseImgPagerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                if (bannerClickListener != null) {
                    bannerClickListener.onBannerClick(pos);
                }
            }
        });
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markLine(adapter.toRealPosition(position));
            }
        });
    }

    public void init(Context context, int style) {
        adapter.setMode(style);
    }

    /**
     * Shows the banners' images from the first one; the lines follow their count.
     */
    public void setBannerList(List<BannerBoard> banners) {
        List<String> images = new ArrayList<>();
        for (BannerBoard banner : banners) {
            images.add(banner.getBannerImg());
        }
        adapter.setItems(images);
        indicator.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            View line = new View(getContext());
            // Each line is 12 by 2 dp with 2 dp on each side. Their count follows the banner
            // count, and an empty list leaves the row empty.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(12), dp(2));
            params.leftMargin = dp(2);
            params.rightMargin = dp(2);
            indicator.addView(line, params);
        }
        // In loop mode the first page sits at a multiple of the count, so both ways can be swiped.
        int start = images.size() > 1 ? images.size() * 1000 : 0;
        // Example: 5 banners start at page 5000, while a single banner starts at 0. The jump is
        // not animated, and the first line is marked directly rather than waiting for a page
        // change.
        pager.setCurrentItem(start, false);
        markLine(0);
    }

    public void setPageIndicatorVisible(int visibility) {
        indicator.setVisibility(visibility);
    }

    public void setBannerClickListener(BannerClickListener listener) {
        this.bannerClickListener = listener;
    }

    public void startAutoScroll() {
        // Removing first keeps repeated starts from running two chains at once; the first move
        // comes one interval later.
        handler.removeCallbacks(scrollTask);
        scrolling = true;
        handler.postDelayed(scrollTask, SCROLL_INTERVAL);
    }

    public void stopAutoScroll() {
        scrolling = false;
        handler.removeCallbacks(scrollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The scrolling flag stays set, but nothing moves again until startAutoScroll posts the
        // task anew.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    private void markLine(int current) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // The current line is opaque white; the others are white at about half alpha (0x80).
            indicator.getChildAt(i).setBackgroundColor(i == current ? Color.WHITE : 0x80FFFFFF);
        }
    }

    private int dp(int value) {
        // Adding 0.5 before truncating rounds to the nearest pixel. Example: 2 dp at density 1.75
        // is 3.5, which becomes 4 rather than 3.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
