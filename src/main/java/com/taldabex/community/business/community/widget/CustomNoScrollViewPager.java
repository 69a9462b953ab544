/*
 * A ViewPager whose touch swiping stays off until setScrollable(true) is called. While it is off,
 * both touch hooks return false without reaching ViewPager's own handling.
 */
package com.taldabex.community.business.community.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class CustomNoScrollViewPager extends ViewPager {

    public CustomNoScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public CustomNoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts false, so a new pager ignores swipes by default.
     */
    private boolean scrollable=false;

    /**
     * 仅在可滚动时拦截事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The && short-circuits, so super.onTouchEvent is not called at all while scrolling is
        // off.
        return scrollable && super.onTouchEvent(ev);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
