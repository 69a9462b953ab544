/*
 * Makes a WebView act as a nested-scrolling child by forwarding every NestedScrollingChild method
 * to a NestedScrollingChildHelper. The helper is created in the three-argument constructor, which
 * the other two constructors chain to with null attributes and the default webViewStyle, and
 * nested scrolling is switched on right away. The class has no touch handling of its own, so the
 * dispatch methods report to a parent only when something calls them. Their return values are the
 * helper's answers about whether a cooperating parent took part.
 */
package com.taldabex.community.business.community.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

public class NestedWebView extends WebView implements NestedScrollingChild {
    private NestedScrollingChildHelper nestedHelper;
    private final int[] scrollOffset = new int[2];
    private final int[] scrollConsumed = new int[2];
    private int nestedYOffset;
    private int lastTouchY;

    public NestedWebView(Context context) {
        this(context,null);

    }

    public NestedWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public NestedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The helper must exist before the next line, because the overridden
        // setNestedScrollingEnabled forwards to it.
        nestedHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed){
        return nestedHelper.dispatchNestedFling(velocityX,velocityY,consumed);
    }
    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedHelper.dispatchNestedPreFling(velocityX,velocityY);
    }
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        // The parent may consume part of dx/dy first; it writes what it took into consumed and any
        // view shift into offsetInWindow.
        return nestedHelper.dispatchNestedPreScroll(dx,dy,consumed,offsetInWindow);
    }
    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedScroll(dxConsumed,dyConsumed,dxUnconsumed,dyUnconsumed,offsetInWindow);
    }
    @Override
    public boolean hasNestedScrollingParent() {
        return nestedHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedHelper.isNestedScrollingEnabled();
    }


    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // Returns whether a parent accepted a nested scroll on the given axes; the dispatch calls
        // only reach a parent after this succeeds.
        return nestedHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedHelper.stopNestedScroll();
    }
}
