/*
 * Stacks its first two children vertically, each laid out at the layout's full height, and
 * switches between them by scrolling itself: scrollY 0 shows the first page and scrollY equal to
 * the height shows the second. onInterceptTouchEvent takes over a vertical drag only after it
 * passes the touch slop and the shown page can scroll no further that way. onTouchEvent then
 * follows the finger, and on release slideTo animates through the Scroller, which computeScroll
 * steps frame by frame. onSecondPage is the shared state that both the intercept test and the
 * release threshold read.
 */
package com.taldabex.community.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Two pages stacked one above the other, each as tall as the layout (the goods detail and its
 * description): pulling up past the end of the first page slides to the second, pulling down past
 * the top of the second slides back. The listener hears which page is shown after each slide.
 */
public class DragLayout extends ViewGroup {

    public interface PageChangeListener {
        void onDragFirst();

        void onDragSecond();
    }

    private final Scroller scroller;
    private final int touchSlop;
    private PageChangeListener pageChangeListener;
    /**
     * Set only in slideTo, when the animation starts rather than when it ends.
     */
    private boolean onSecondPage;
    private float downY;
    private float lastY;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        // Children past the second are measured but never laid out.
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
    }

    private View page(int index) {
        return index < getChildCount() ? getChildAt(index) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                // dy is measured from the down point, so the total movement must exceed touchSlop;
                // a negative dy means the finger moved up.
                float dy = event.getY() - downY;
                if (Math.abs(dy) < touchSlop) {
                    return false;
                }
                View current = page(onSecondPage ? 1 : 0);
                // On the first page an upward pull is taken only if a second page exists and the
                // first can scroll no further down; a missing view counts as being at its end.
                if (!onSecondPage && dy < 0 && page(1) != null) {
                    return current == null || !current.canScrollVertically(1);
                }
                if (onSecondPage && dy > 0) {
                    return current == null || !current.canScrollVertically(-1);
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // If the finger moves down by 30 px, scrollY drops by 30. The result is clamped to
                // 0..height, so neither page can be pulled past its end.
                int target = getScrollY() - (int) (event.getY() - lastY);
                scrollTo(0, Math.max(0, Math.min(height, target)));
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A pull of more than a quarter page turns it; a shorter one springs back.
                boolean toSecond = onSecondPage ? getScrollY() > height * 3 / 4 : getScrollY() > height / 4;
                // With height 800, a release on the first page at scrollY 250 (over 200) turns to
                // the second page. A release on the second page at 550 (under 600) goes back to
                // the first.
                slideTo(toSecond);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void slideTo(boolean second) {
        int target = second ? getHeight() : 0;
        // Animates from the current offset to the target; invalidate makes the view call
        // computeScroll, which applies the frames.
        scroller.startScroll(0, getScrollY(), 0, target - getScrollY());
        invalidate();
        // The listener hears only real page changes, so a springback to the same page calls
        // nothing.
        if (second != onSecondPage) {
            onSecondPage = second;
            if (pageChangeListener != null) {
                if (second) {
                    pageChangeListener.onDragSecond();
                } else {
                    pageChangeListener.onDragFirst();
                }
            }
        }
    }

    @Override
    public void computeScroll() {
        // Each frame scrolls to the Scroller's current position and asks for another redraw until
        // the animation is finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
}
