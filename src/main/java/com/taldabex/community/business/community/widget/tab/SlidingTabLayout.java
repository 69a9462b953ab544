/*
 * Builds one TextView per adapter page inside a horizontal LinearLayout that the scroll view
 * wraps, and keeps selection in step with the pager. A tab click only turns the pager; the page
 * listener added in setViewPager then repaints the tabs, so selection follows the pager's current
 * item. setViewPager must come before any other use, since notifyDataSetChanged and the click
 * handlers read viewPager.
 */
package com.taldabex.community.business.community.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taldabex.community.R;
import com.taldabex.community.business.community.widget.tab.contract.TabListener;

/**
 * A scrollable row of title tabs bound to a ViewPager: one tab per page, titled with the adapter's
 * page title. Tapping a tab turns the pager to it (onTabSelect) or, when it is already current,
 * reports onTabReselect; turning the pager marks its tab selected.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    private TabListener listener;
    private int currentTab;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the tab row to at least the view's width when the tabs are
        // narrower.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Call again after the adapter's pages or titles change. All tabs are dropped and recreated,
     * and a pager without an adapter gives an empty row.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A missing page title becomes an empty tab rather than a failure.
            addTab(i, title == null ? "" : title.toString());
        }
        // Selection is taken from the pager, not from the old currentTab, so a rebuilt row marks
        // the page actually shown.
        updateTabSelection(viewPager.getCurrentItem());
    }

    private void addTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tab.setPadding(padding, 0, padding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pager's current item, not currentTab, decides between select and reselect.
                // setCurrentItem then fires onPageSelected, which repaints the tabs.
                if (viewPager.getCurrentItem() != position) {
                    viewPager.setCurrentItem(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            }
        });
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    /**
     * Only the text colour and the selected state change; the row is not scrolled to bring the tab
     * into view.
     */
    private void updateTabSelection(int position) {
        currentTab = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(getResources().getColor(i == position ? R.color.black : R.color.c3));
        }
    }

    /**
     * Mirrors the last page reported by, or read from, the pager.
     */
    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Null for an index outside the tabs.
     */
    public TextView getTitleView(int tab) {
        return (TextView) tabsContainer.getChildAt(tab);
    }

    public void setOnTabSelectListener(TabListener listener) {
        this.listener = listener;
    }
}
