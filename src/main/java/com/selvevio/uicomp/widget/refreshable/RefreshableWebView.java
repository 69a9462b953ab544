/*
 * Wraps a WebView in the pull-to-refresh base. Top is a scroll of zero, and bottom is the window's
 * lower edge reaching the page's height in px.
 */
package com.selvevio.uicomp.widget.refreshable;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView with pull-to-refresh and pull-up-to-load-more.
 */
public class RefreshableWebView extends PullToRefreshBase<WebView> {

    public RefreshableWebView(Context context) {
        super(context);
    }

    public RefreshableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        return new WebView(context, attrs);
    }

    @Override
    protected boolean isScrolledToTop() {
        return refreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isScrolledToBottom() {
        // getContentHeight is in CSS px, so 1000 at density 2.5 is 2500 px. Flooring keeps a
        // fractional height from putting the bottom out of reach.
        float contentHeight = refreshableView.getContentHeight() * getResources().getDisplayMetrics().density;
        return refreshableView.getScrollY() + refreshableView.getHeight() >= Math.floor(contentHeight);
    }
}
