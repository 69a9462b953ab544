/*
 * ViewPager whose swipe paging can be switched off. When it is not scrollable it neither
 * intercepts nor consumes touches, which leaves them to children and parents; setScrollable(true)
 * restores normal ViewPager handling.
 */
package com.taldabex.community.framework.widget.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class QDViewPager extends ViewPager {
	/**
	 * Defaults to false, so swiping is off until setScrollable(true) is called.
	 */
	private boolean isScrollable;
	public QDViewPager(Context context) {
		super(context);
	}

	public QDViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/*子view重写onTouchEvent方法，使其返回 false时，表示该view对当
	前的touch事件不感兴趣，onTouchEvent后面的action 序列就不会接收再处理。如果该view是 一个ViewGroup，则也不会再继续onInterceptTouchEvent。从而直接传递给其 parent的onTouchEvent 来处理。
*/
	@Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isScrollable) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }
	@Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here keeps the pager from taking gestures away from its child views
        // while paging is disabled.
        if (!isScrollable) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }
	public boolean isScrollable() {
		return isScrollable;
	}

	public void setScrollable(boolean isScrollable) {
		this.isScrollable = isScrollable;
	}
}
