/*
 * Animates views back to the top inside a 500 ms CountDownTimer that ticks every 50 ms. The grid
 * and list variants move the selection back by a tenth of the starting first visible position on
 * each tick. The two scroll-view variants scroll up by a tenth of the starting scrollY on each
 * tick. In every variant onFinish snaps to position or offset 0, which covers any remainder the
 * integer division left. Only the scroll-view variants then run the optional ScrollCallback. Call
 * these from the main thread, since CountDownTimer needs a Looper and the views are touched in its
 * callbacks.
 */
package com.taldabex.community.utils;

import android.os.CountDownTimer;
import android.util.Log;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

public class ScrollUtils {
    /** 每0.05秒滑动一步 */
    private static final int TICK_INTERVAL = 50;

    /** 10步滑动到顶部即可 */
    private static final int STEP_DIVISOR = 10;

    /**
     * 将GridView回滚到初始化位置
     * @param view
     */
    public static void smoothScrollGridToTop(final GridView view) {
        final int firstVisible = view.getFirstVisiblePosition();
        // Integer division: 47 items give a step of 4, and onFinish covers the 7 left over; with
        // fewer than 10 items the step is 0 and only onFinish moves the grid.
        final int step = firstVisible / STEP_DIVISOR;

        new CountDownTimer(TICK_INTERVAL*STEP_DIVISOR, TICK_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Counts the ticks already elapsed. At 450ms left, tick is 1, so selection is 47 - 4 =
                // 43.
                int tick = STEP_DIVISOR - (int)millisUntilFinished / TICK_INTERVAL;
                int selection = firstVisible - (step * tick);
                view.setSelection(selection);
            }

            @Override
            public void onFinish() {
                view.setSelection(0);
            }
        }.start();
    }

    /**
     * 将ListView回滚到初始位置
     * @param view
     */
    public static void smoothScrollListToTop(final ListView view) {
        final int firstVisible = view.getFirstVisiblePosition();
        final int step = firstVisible / STEP_DIVISOR;

        new CountDownTimer(TICK_INTERVAL*STEP_DIVISOR, TICK_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Same arithmetic as the grid version: the ticks elapsed so far times the step,
                // counted back from the starting first visible position.
                int tick = STEP_DIVISOR - (int)millisUntilFinished / TICK_INTERVAL;
                int selection = firstVisible - (step * tick);
                view.setSelection(selection);
            }

            @Override
            public void onFinish() {
                view.setSelection(0);
            }

        }.start();
    }

    /**
     * ScrollView滑动回滚回顶部
     * @param view
     */
    public static void smoothScrollToTop(final ScrollView view) {
        smoothScrollToTopWithCallback(view, null);
    }

    /**
     * ScrollView滑动回滚回顶部，并提供回调方法
     * @param view
     * @param callback
     */
    public static void smoothScrollToTopWithCallback(final ScrollView view, final ScrollCallback callback) {
        // The step is measured once at the start: a scrollY of 305 gives 30 px per tick, and later
        // scrolling by the user does not change it.
        final int step = view.getScrollY() / STEP_DIVISOR;

        new CountDownTimer(TICK_INTERVAL*STEP_DIVISOR, TICK_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.e("test tick", millisUntilFinished+"");
                // The scroll is relative, so each tick moves 30 px further up from wherever the
                // view is now; the final smoothScrollTo(0, 0) is what makes sure the view reaches
                // the top.
                view.smoothScrollBy(0, -step);
            }

            @Override
            public void onFinish() {
                view.smoothScrollTo(0, 0);
                // The callback fires as soon as smoothScrollTo has been requested, so its
                // animation may still be running.
                if (null != callback) {
                    callback.onScrollFinished();
                }
            }
        }.start();
    }

    /**
     * NestedScollView滑动回滚至顶部
     * @param view
     */
    public static void nestedSmoothScrollToTop(final NestedScrollView view) {
        nestedSmoothScrollToTopWithCallback(view, null);
    }

    /**
     * NestedScollView滑动回滚至顶部，并提供回调方法
     * @param view
     * @param callback
     */
    public static void nestedSmoothScrollToTopWithCallback(final NestedScrollView view, final ScrollCallback callback) {
        // Same stepping scheme as the ScrollView version, applied to a NestedScrollView.
        final int step = view.getScrollY() / STEP_DIVISOR;

        new CountDownTimer(TICK_INTERVAL*STEP_DIVISOR, TICK_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                view.smoothScrollBy(0, -step);
            }

            @Override
            public void onFinish() {
                view.smoothScrollTo(0, 0);
                if (null != callback) {
                    callback.onScrollFinished();
                }
            }
        }.start();
    }

    /** 滑动完成的回调 */
    public interface ScrollCallback {
        /**
         * 滑动完成
         */
        void onScrollFinished();
    }
}
