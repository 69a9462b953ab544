/*
 * Wraps a ScrollView in the pull-to-refresh base and relays its scroll changes to one optional
 * listener, naming this wrapper rather than the inner view as the source.
 */
package com.selvevio.uicomp.widget.refreshable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView with pull-to-refresh and pull-up-to-load-more; children given in a layout go
 * into the ScrollView.
 */
public class RefreshableScrollView extends PullToRefreshBase<ScrollView> {

    public interface ScrollViewListener {
        void onScrollChanged(RefreshableScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    /**
     * At most one listener; a new one replaces it, and null stops the calls.
     */
    private ScrollViewListener scrollViewListener;

    public RefreshableScrollView(Context context) {
        super(context);
    }

    public RefreshableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        // onScrollChanged is protected, so it is caught by overriding it in an anonymous subclass;
        // the super call keeps ScrollView's own handling.
        return new ScrollView(context, attrs) {
            @Override
            protected void onScrollChanged(int x, int y, int oldx, int oldy) {
                super.onScrollChanged(x, y, oldx, oldy);
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollChanged(RefreshableScrollView.this, x, y, oldx, oldy);
                }
            }
        };
    }

    @Override
    protected boolean isScrolledToTop() {
        return refreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isScrolledToBottom() {
        View child = refreshableView.getChildAt(0);
        // With no child it counts as the bottom. Example: scrollY 600 plus a height of 400 reaches
        // a 1000 px child, so it is at the bottom.
        return child == null || refreshableView.getScrollY() + refreshableView.getHeight() >= child.getHeight();
    }
}
