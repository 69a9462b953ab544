package com.selvevio.uicomp.widget.refreshable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView with pull-to-refresh and pull-up-to-load-more.
 */
public class RefreshableListView extends PullToRefreshBase<ListView> {

    public RefreshableListView(Context context) {
        super(context);
    }

    public RefreshableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        // the pull header's row: it counts as the list's first header, as the callers' positions do
        listView.addHeaderView(new View(context), null, false);
        return listView;
    }

    @Override
    protected boolean isScrolledToTop() {
        return AbsListViews.isFirstItemVisible(refreshableView);
    }

    @Override
    protected boolean isScrolledToBottom() {
        return AbsListViews.isLastItemVisible(refreshableView);
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    /** Shows the view in place of the list while the list is empty. */
    public void setEmptyView(View emptyView) {
        AbsListViews.placeEmptyView(getRefreshableViewWrapper(), refreshableView.getEmptyView(), emptyView);
        refreshableView.setEmptyView(emptyView);
    }
}

/** Top/bottom checks and the empty view of the list-like refreshable views. */
final class AbsListViews {

    private AbsListViews() {
    }

    static boolean isFirstItemVisible(android.widget.AbsListView view) {
        if (view.getAdapter() == null || view.getAdapter().isEmpty() || view.getChildCount() == 0) return true;
        return view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() >= view.getPaddingTop();
    }

    static boolean isLastItemVisible(android.widget.AbsListView view) {
        if (view.getAdapter() == null || view.getAdapter().isEmpty() || view.getChildCount() == 0) return true;
        int last = view.getAdapter().getCount() - 1;
        if (view.getLastVisiblePosition() < last) return false;
        View lastChild = view.getChildAt(view.getChildCount() - 1);
        return lastChild.getBottom() <= view.getHeight() - view.getPaddingBottom();
    }

    /** Puts the view over the list in place of the earlier empty view (callers may give a new one each load). */
    static void placeEmptyView(FrameLayout wrapper, View earlier, View emptyView) {
        if (earlier != null && earlier != emptyView && earlier.getParent() == wrapper) {
            wrapper.removeView(earlier);
        }
        if (emptyView == null || emptyView.getParent() == wrapper) return;
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        wrapper.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
