/*
 * Wraps an EmptyRecyclerView in a pull-to-refresh container. It forwards adapter, layout manager
 * and empty-view setup to the wrapped list, and reports to the base class whether the list sits at
 * its top or bottom scroll edge.
 */
package com.taldabex.community.global.func.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;

/**
 * 支持空界面view、下拉刷新的RecyclerView 整合版
 */
public class RefreshEmptyRecyclerView extends PullToRefreshBase<EmptyRecyclerView> {

    public RefreshEmptyRecyclerView(Context context) {
        super(context);
    }

    public RefreshEmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected EmptyRecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        // The inner list is built with this view's XML attributes and given a fixed id.
        EmptyRecyclerView recyclerView = new EmptyRecyclerView(context, attrs);
        recyclerView.setId(R.id.refreshable_widget_recyclerview);
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Goes through EmptyRecyclerView.setAdapter, so the empty-state observer is registered.
        refreshableView.setAdapter(adapter);
    }

    public void setEmptyView(View emptyView) {
        refreshableView.setEmptyView(emptyView);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        refreshableView.setLayoutManager(layout);
    }

    @Override
    protected boolean isScrolledToTop() {
        // A layout manager must be set before this is called. Counts as top only when the
        // layout manager can scroll vertically and the scroll offset is zero.
        return refreshableView != null
                && refreshableView.getLayoutManager().canScrollVertically()
                && refreshableView.computeVerticalScrollOffset() == 0;
    }

    @Override
    protected boolean isScrolledToBottom() {
        // Same precondition as the top check. The bottom is reached when the offset plus the
        // visible extent covers the scroll range: for a range of 2000 and an extent of 800, any
        // offset of 1200 or more counts.
        return refreshableView != null
                && refreshableView.getLayoutManager().canScrollVertically()
                && refreshableView.computeVerticalScrollOffset()
                >= refreshableView.computeVerticalScrollRange() - refreshableView.computeVerticalScrollExtent();
    }
}
