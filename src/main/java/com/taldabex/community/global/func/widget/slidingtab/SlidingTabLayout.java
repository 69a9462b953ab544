/*
 * Keeps a horizontally scrolling row of equal-weight TextView tabs in step with a ViewPager.
 * setViewPager rebuilds the tabs from the adapter's page titles and registers one inner listener.
 * On every page event that listener moves the strip's indicator, scrolls the row and recolours the
 * tab texts, then forwards the event to the caller's listener if one is set. Text colours are
 * worked out again from the pager's current item each time, so the colour setters may be called
 * before or after setViewPager.
 */
package com.taldabex.community.global.func.widget.slidingtab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs over a ViewPager, one per page title: a tap on a tab shows its page, and the
 * SlidingTabStrip under the tabs draws the indicator that follows the pager's scrolling. The
 * selected tab's text takes the selected colour, the others the unselected one.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /** The indicator and divider colours of each tab. */
    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    private static final int TAB_PADDING_DIPS = 16;
    private static final int TAB_TEXT_SIZE_SP = 14;

    private final SlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * One instance lives as long as the layout, so the same object can be removed from an old
     * pager before it is added to a new one.
     */
    private final InternalPageChangeListener internalPageChangeListener = new InternalPageChangeListener();
    private int selectedColor = Color.BLACK;
    private int unSelectedColor = Color.GRAY;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the scroll view's width, so the weight-1 tabs share the
        // full width when they fit.
        setFillViewport(true);
        tabStrip = new SlidingTabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setSelectedIndicatorColors(colors);
    }

    public void setDividerColors(int... colors) {
        tabStrip.setDividerColors(colors);
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        // Recolours at once; when there are no tabs yet, the loop does nothing.
        updateTabColors();
    }

    public void setUnSelectedColor(int color) {
        unSelectedColor = color;
        updateTabColors();
    }

    /** Told of the pager's page changes after the tabs have followed them. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /** Builds one tab per page title of the pager's adapter and follows the pager from now on. */
    public void setViewPager(ViewPager pager) {
        // The old tabs are cleared first, so calling this again with a new pager or the same pager
        // never leaves duplicate tabs.
        tabStrip.removeAllViews();
        if (viewPager != null) {
            // Unhooks from the previous pager so that its later scrolls no longer move this strip.
            viewPager.removeOnPageChangeListener(internalPageChangeListener);
        }
        viewPager = pager;
        if (pager == null) {
            // A null pager leaves an empty strip with no listener registered.
            return;
        }
        pager.addOnPageChangeListener(internalPageChangeListener);
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter gets no tabs.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Copied into a final local so that each click listener keeps its own page index.
            final int position = i;
            TextView tab = createTabView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only changes the page; the pager's resulting onPageSelected moves the
                    // indicator and recolours the tabs.
                    viewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the strip's width evenly among the tabs.
            tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabColors();
    }

    private TextView createTabView(Context context) {
        TextView tab = new TextView(context);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_TEXT_SIZE_SP);
        // 16 dp in pixels, truncated, for example 42 px at density 2.625.
        int padding = (int) (TAB_PADDING_DIPS * getResources().getDisplayMetrics().density);
        // across only: the tab takes the row's height and centres its word in it
        tab.setPadding(padding, 0, padding, 0);
        return tab;
    }

    private void updateTabColors() {
        // With no pager, tab 0 counts as selected.
        int selected = viewPager == null ? 0 : viewPager.getCurrentItem();
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((TextView) tabStrip.getChildAt(i)).setTextColor(i == selected ? selectedColor : unSelectedColor);
        }
    }

    /**
     * Scrolls so that the tab's left edge, plus offset times the tab's width, lines up with the
     * row's left edge. For example, a tab at left 300 px with width 200 px and offset 0.5 scrolls
     * to x 400. HorizontalScrollView clamps this value to its scroll range.
     */
    private void scrollToTab(int position, float offset) {
        View tab = tabStrip.getChildAt(position);
        // getChildAt gives null for an index that has no tab, so nothing scrolls in that case.
        if (tab != null) {
            scrollTo(tab.getLeft() + (int) (offset * tab.getWidth()), 0);
        }
    }

    private class InternalPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Only positions that have a tab move the indicator and the row; the caller's listener
            // still gets every event.
            if (position < tabStrip.getChildCount()) {
                tabStrip.setIndicatorPosition(position, positionOffset);
                scrollToTab(position, positionOffset);
            }
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // A selection settles the indicator and the scroll exactly on the tab, with offset 0.
            tabStrip.setIndicatorPosition(position, 0f);
            scrollToTab(position, 0f);
            // Recolours only when a page is selected, not while the page is dragged.
            updateTabColors();
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Scroll-state changes need nothing from the tabs and are only forwarded.
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }
}
