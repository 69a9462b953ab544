/*
 * Wraps a GridView in the pull-to-refresh base. The grid is built from the layout's own
 * attributes, top and bottom come from AbsListViews, and the adapter, click listener and empty
 * view go straight to the grid.
 */
package com.selvevio.uicomp.widget.refreshable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A GridView with pull-to-refresh and pull-up-to-load-more.
 */
public class RefreshableGridView extends PullToRefreshBase<GridView> {

    public RefreshableGridView(Context context) {
        super(context);
    }

    public RefreshableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        return new GridView(context, attrs);
    }

    @Override
    protected boolean isScrolledToTop() {
        // Also true when there is no adapter, the adapter is empty, or no child has been laid out
        // yet.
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

    public void setEmptyView(View emptyView) {
        // The grid's earlier empty view is read before setEmptyView replaces it, so passing a new
        // view on each load doesn't pile them up in the wrapper.
        AbsListViews.placeEmptyView(getRefreshableViewWrapper(), refreshableView.getEmptyView(), emptyView);
        refreshableView.setEmptyView(emptyView);
    }
}
