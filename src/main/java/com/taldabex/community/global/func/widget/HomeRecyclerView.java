/*
 * A RecyclerView that hands pull gestures given to it on to an attached RefreshableScrollView, so
 * another view can drive that view's pull-to-refresh through this list.
 */
package com.taldabex.community.global.func.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

public class HomeRecyclerView extends RecyclerView {

    private RefreshableScrollView refreshableScrollView;

    public HomeRecyclerView(Context context) {
        super(context);
    }

    /**
     * Each call first runs startPull with both the down and current points, then movePull with the
     * vertical pair; it does nothing until setRefreshableScrollView has been called.
     */
    public void dispatchPullMove(float downY, float moveY, float downX, float moveX) {
        if (refreshableScrollView != null) {
            refreshableScrollView.startPull(downY, moveY, downX, moveX);
            refreshableScrollView.movePull(downY, moveY);
        }
    }

    public void releasePull() {
        if (refreshableScrollView != null)
            refreshableScrollView.releasePull();
    }

    /**
     * Passing null turns forwarding off.
     */
    public void setRefreshableScrollView(RefreshableScrollView scrollView) {
        refreshableScrollView = scrollView;
    }

    public HomeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
