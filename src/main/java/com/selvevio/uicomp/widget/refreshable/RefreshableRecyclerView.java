/*
 * Wraps a RecyclerView in the pull-to-refresh base, with top and bottom decided by whether the
 * view can still scroll that way. The adapter and layout manager pass through unchanged.
 */
package com.selvevio.uicomp.widget.refreshable;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView with pull-to-refresh and pull-up-to-load-more.
 */
public class RefreshableRecyclerView extends PullToRefreshBase<RecyclerView> {

    public RefreshableRecyclerView(Context context) {
        super(context);
    }

    public RefreshableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return new RecyclerView(context, attrs);
    }

    @Override
    protected boolean isScrolledToTop() {
        // -1 means upward. Content too short to scroll can move neither way, so it counts as being
        // at the top and at the bottom at once.
        return !refreshableView.canScrollVertically(-1);
    }

    @Override
    protected boolean isScrolledToBottom() {
        return !refreshableView.canScrollVertically(1);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        refreshableView.setLayoutManager(layoutManager);
    }
}
