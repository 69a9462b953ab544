/*
 * Places a ViewPager that fills the frame and a row of dot views pinned to its bottom. setPages
 * refills the shared pages list, installs a new adapter that asks the creator for a fresh holder
 * for each instantiated page, and rebuilds one dot per page. A page-change listener recolours the
 * dots. A main-looper Handler runs the next Runnable, which advances one page and reposts itself,
 * so autoplay continues until pause removes it.
 */
package com.taldabex.cloud.widget.propertybanner.mzbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taldabex.cloud.widget.propertybanner.mzbanner.holder.BannerHolderCreator;
import com.taldabex.cloud.widget.propertybanner.mzbanner.holder.BannerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Carousel of the property board: a ViewPager whose pages come from a BannerHolderCreator, a row
 * of dots under it, and autoplay between start and pause.
 */
public class MZBannerView<T> extends FrameLayout {
    /**
     * Autoplay interval in milliseconds, used both for the first post in start and for every
     * repost in next.
     */
    private static final long DELAY = 3000;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<T> pages = new ArrayList<>();

    /**
     * Wraps around with modulo: with 3 pages, item 2 goes to (2 + 1) % 3 = 0.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With 0 or 1 pages the pager is left alone, which also avoids a modulo by zero, but
            // the repost below still runs and keeps the loop alive.
            if (pages.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size(), true);
            }
            handler.postDelayed(this, DELAY);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        addView(indicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Registered once here; every selection, whether by swipe or by autoplay, repaints the
        // dots so the white one follows the page.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelected(position);
            }
        });
    }

    public void setIndicatorVisible(boolean visible) {
        indicator.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setPages(List<T> data, final BannerHolderCreator<? extends BannerViewHolder<T>> creator) {
        // The list is cleared and refilled in place because the runnable and the adapter both read
        // this same list; null data leaves it empty.
        pages.clear();
        if (data != null) {
            pages.addAll(data);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                BannerViewHolder<T> holder = creator.createViewHolder();
                View view = holder.createView(container.getContext(), pages.get(position));
                // A holder that returns no view gets an empty View in its place and onBind is
                // skipped, so the pager still has one page per entry in pages.
                if (view == null) {
                    view = new View(container.getContext());
                } else {
                    holder.onBind(container.getContext(), position, pages.get(position));
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        indicator.removeAllViews();
        // Dot diameter is 6 dp in pixels; at density 2 that is 12 px, with 6 px side margins and
        // 12 px top and bottom margins.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            indicator.addView(dot, params);
        }
        // Paints the first dot white straight away; with no pages the indicator has no children
        // and nothing is drawn.
        showSelected(0);
    }

    private void showSelected(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // Builds a new oval drawable for each dot on each call: white at the selected index,
            // grey elsewhere.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.GRAY);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    public void start() {
        // Removing any pending post first leaves exactly one queued, so calling start twice does
        // not double the autoplay speed.
        pause();
        handler.postDelayed(next, DELAY);
    }

    public void pause() {
        handler.removeCallbacks(next);
    }
}
