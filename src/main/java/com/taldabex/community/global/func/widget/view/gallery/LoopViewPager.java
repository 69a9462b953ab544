/*
 * Turns a ViewPager into a slideshow that moves forward one page, with animation, every three
 * seconds after startAutoScroll is called. AutoScrollTask posts itself again on the handler after
 * each step. The scrolling flag marks that a chain is running, and autoScrollEnabled records that
 * auto scroll was asked for. A touch pauses the chain; touch up, cancel or outside starts it
 * again. Detaching from the window stops it, and attaching again restarts it.
 */
package com.taldabex.community.global.func.widget.view.gallery;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;

public class LoopViewPager extends ViewPager {
    /**
     * Milliseconds between steps, and also the wait before the first step after startAutoScroll.
     */
    private static final long autoScrollDelay = 3000;
    private AutoScrollTask scrollTask;
    private boolean scrolling;
    /**
     * stopAutoScroll never clears this flag, so a finished touch or a reattach starts scrolling
     * again.
     */
    private boolean autoScrollEnabled;
    /**
     * The no-argument constructor binds the handler to the Looper of the thread that creates the
     * view.
     */
    private Handler handler = new Handler();

    public LoopViewPager(Context context) {
        super(context);
        init();
    }

    private void init() {
        scrollTask = new AutoScrollTask(this);
    }

    /**
     * Holds the pager weakly and reposts itself after each step. The chain ends only when
     * stopAutoScroll removes it (also on detach from the window) or the flags are cleared.
     */
    class AutoScrollTask implements Runnable {
        private final WeakReference<ViewPager> pagerRef;

        public AutoScrollTask(ViewPager pager) {
            this.pagerRef = new WeakReference<>(pager);
        }

        @Override
        public void run() {
            ViewPager viewPager = pagerRef.get();
            if (viewPager != null && scrolling && autoScrollEnabled) {
                // ViewPager clamps the index to the last page, so at the end this step leaves the
                // page as it is while the chain keeps posting.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(scrollTask, autoScrollDelay);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (scrolling) {
            stopAutoScroll();
        }
        int action = ev.getAction();
        // resume auto scroll once the touch ends, if it was started before
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_OUTSIDE) && autoScrollEnabled) {
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    public void startAutoScroll() {
        // Removing any pending task first keeps a single chain when this method is called again,
        // as happens at every touch end.
        stopAutoScroll();
        autoScrollEnabled = true;
        scrolling = true;
        handler.postDelayed(scrollTask, autoScrollDelay);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(scrollTask);
        scrolling = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScrollEnabled) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
}
