/*
 * Keeps the tab entities and one TextView per entity at the same index, and setTabData rebuilds
 * both together. Selection lives in currentTab; updateTabSelection repaints every tab's text
 * colour and left icon from it. A click goes through setCurrentTab before the listener hears of
 * it.
 */
package com.taldabex.community.business.community.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.widget.tab.contract.TabEntity;
import com.taldabex.community.business.community.widget.tab.contract.TabListener;

import java.util.ArrayList;

/**
 * A row of equal tabs built from TabEntity items: each shows its title with its icon, the selected
 * icon on the current tab. Tapping a tab makes it current (onTabSelect) or, when it already is,
 * reports onTabReselect; the page it stands for is left to the listener.
 */
public class CommonTabLayout extends LinearLayout {

    /**
     * Entry i always matches child view i, since setTabData is the only place that adds tabs, and
     * updateTabSelection reads both by the same index.
     */
    private final ArrayList<TabEntity> tabEntities = new ArrayList<>();
    private TabListener listener;
    private int currentTab;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<? extends TabEntity> tabs) {
        tabEntities.clear();
        tabEntities.addAll(tabs);
        removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            addTab(i, tabEntities.get(i));
        }
        // The previous selection survives a new list only while it is still in range. Example: tab
        // 3 in a new three-tab list falls back to 0. An empty list leaves currentTab at 0 with
        // nothing painted.
        updateTabSelection(currentTab < tabEntities.size() ? currentTab : 0);
    }

    private void addTab(final int position, TabEntity entity) {
        TextView tab = new TextView(getContext());
        tab.setText(entity.getTabTitle());
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setCompoundDrawablePadding((int) (4 * getResources().getDisplayMetrics().density));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTab != position) {
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            }
        });
        // Zero width with weight 1 gives every tab an equal share of the row.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    private void updateTabSelection(int position) {
        currentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            TabEntity entity = tabEntities.get(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(getResources().getColor(selected ? R.color.black : R.color.c3));
            int icon = selected ? entity.getTabSelectedIconRes() : entity.getTabIconRes();
            // The icon goes on the left, and a resource id of 0 shows none.
            tab.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        }
    }

    /**
     * Out-of-range indexes are ignored. A call from code repaints the tabs but does not notify the
     * listener.
     */
    public void setCurrentTab(int currentTab) {
        if (currentTab >= 0 && currentTab < getChildCount()) {
            updateTabSelection(currentTab);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public TextView getTabView(int tab) {
        // getChildAt gives null for an index outside the tabs.
        return (TextView) getChildAt(tab);
    }

    public void setOnTabSelectListener(TabListener listener) {
        this.listener = listener;
    }
}
