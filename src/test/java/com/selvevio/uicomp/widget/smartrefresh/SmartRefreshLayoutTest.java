/*
 * Runs SmartRefreshLayout inside a Robolectric activity with a clickable content view, a 100 px
 * Header and two counters that the refresh and load-more listeners bump. Header keeps the last
 * state the layout reports. touch and drag build the touch events and send them straight to the
 * layout's dispatchTouchEvent, and idle then runs the main looper so release and finish animations
 * reach their end state. Each test reads the outcome from header.state, the two counters and the
 * content's translationY. Every test starts from setUp's order: content, header and listeners are
 * added before the layout is shown.
 */
package com.selvevio.uicomp.widget.smartrefresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.selvevio.uicomp.widget.smartrefresh.api.RefreshHeader;
import com.selvevio.uicomp.widget.smartrefresh.api.RefreshKernel;
import com.selvevio.uicomp.widget.smartrefresh.api.RefreshLayout;
import com.selvevio.uicomp.widget.smartrefresh.constant.RefreshState;
import com.selvevio.uicomp.widget.smartrefresh.constant.SpinnerStyle;
import com.selvevio.uicomp.widget.smartrefresh.listener.OnLoadMoreListener;
import com.selvevio.uicomp.widget.smartrefresh.listener.OnRefreshListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A drag on the content past the header refreshes; load more needs more data and to be on. */
@RunWith(RobolectricTestRunner.class)
public class SmartRefreshLayoutTest {

    /** A header 100 px high that keeps the last state it was told. */
    static class Header extends View implements RefreshHeader {
        /**
         * Starts at None and is overwritten by each onStateChanged call, so an assertion sees only
         * the latest state and not the path to it.
         */
        RefreshState state = RefreshState.None;

        Header(Context context) {
            super(context);
            // This fixed 100 px height is the offset the tests expect the content to rest at while
            // refreshing.
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        }

        @NonNull
        @Override
        public View getView() {
            return this;
        }

        @NonNull
        @Override
        public SpinnerStyle getSpinnerStyle() {
            // With this style the tests read the refresh offset from the content's translationY,
            // which they expect to be 100 while refreshing.
            return SpinnerStyle.Translate;
        }

        @Override
        public void setPrimaryColors(int... colors) {
        }

        @Override
        public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        }

        @Override
        public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        }

        @Override
        public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        }

        @Override
        public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        }

        @Override
        public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
            return 0;
        }

        @Override
        public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        }

        @Override
        public boolean isSupportHorizontalDrag() {
            return false;
        }

        @Override
        public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
            state = newState;
        }
    }

    private SmartRefreshLayout layout;
    private Header header;
    private View content;
    /**
     * One-element counters written by the listeners in setUp; JUnit builds a new test instance for
     * each test, so each test starts at zero.
     */
    private final int[] refreshed = {0};
    private final int[] loaded = {0};

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new SmartRefreshLayout(activity);
        content = new View(activity);
        // The content takes the touches itself, so the layout has to take the drag from it.
        content.setClickable(true);
        layout.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        header = new Header(activity);
        layout.setRefreshHeader(header);
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshed[0]++;
            }
        });
        layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loaded[0]++;
            }
        });
        activity.setContentView(layout);
        // Running the looper after setContentView lets the posted layout pass and the header's
        // setup finish, so the first touch meets a measured layout.
        idle();
    }

    private static void idle() {
        // Advances the main looper's clock by one second and runs every task due by then, which is
        // enough here for release and close animations to settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, x is 100 and meta state is 0; only the action and
        // y vary between calls.
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        layout.dispatchTouchEvent(event);
        // The event is recycled right after dispatch, so nothing may keep a reference to it.
        event.recycle();
    }

    /** Drags the content by dy in steps, and lets go when release. */
    private void drag(int dy, boolean release) {
        // Every drag starts at y = 300 and moves in ten equal steps: for dy = 180 the moves land
        // at 318, 336 and so on up to 480. Without release the finger stays down, so a test can
        // check the state mid-drag or send its own ACTION_UP.
        float y = 300;
        touch(MotionEvent.ACTION_DOWN, y);
        for (int i = 1; i <= 10; i++) {
            touch(MotionEvent.ACTION_MOVE, y + dy * i / 10f);
        }
        if (release) {
            touch(MotionEvent.ACTION_UP, y + dy);
            idle();
        }
    }

    @Test
    public void dragPastTheHeaderRefreshesAndFinishRefreshCloses() {
        // Eighty pixels of finger travel leaves the pointer down in PullDownToRefresh; the release
        // at 380 matches where drag stopped (300 + 80), and the layout springs back without a
        // refresh.
        drag(80, false);
        assertEquals(RefreshState.PullDownToRefresh, header.state);
        touch(MotionEvent.ACTION_UP, 380);
        idle();
        assertEquals("released short of the header", 0, refreshed[0]);
        assertEquals(RefreshState.None, header.state);

        // A 180 px drag passes the threshold: the listener fires once, the header reports
        // Refreshing and the content stays 100 px down, the header's height.
        drag(180, true);
        assertEquals(1, refreshed[0]);
        assertEquals(RefreshState.Refreshing, header.state);
        assertEquals(100f, content.getTranslationY(), 0.01f);

        // finishRefresh only takes effect once idle runs the closing animation, after which the
        // header is back in None and the content at 0.
        layout.finishRefresh();
        idle();
        assertEquals(RefreshState.None, header.state);
        assertEquals(0f, content.getTranslationY(), 0.01f);
    }

    @Test
    public void loadMoreNeedsMoreDataAndToBeEnabled() {
        // With no more data set, a 200 px upward drag neither loads nor moves the header out of
        // None.
        layout.setNoMoreData(true);
        drag(-200, true);
        assertEquals(0, loaded[0]);
        assertEquals(RefreshState.None, header.state);

        // A refresh starts from the first page again, so it clears the no-more-data mark.
        layout.setEnableLoadMore(false);
        // autoRefresh needs the idle to run its animation and reach the listener; finishRefresh
        // then returns to None before the next drag.
        layout.autoRefresh();
        idle();
        assertEquals(1, refreshed[0]);
        layout.finishRefresh();
        idle();
        drag(-200, false);
        // With load more turned off, the upward drag does not move the content at all, and the
        // release at 100 (300 - 200) loads nothing.
        assertEquals(0f, content.getTranslationY(), 0.01f);
        touch(MotionEvent.ACTION_UP, 100);
        idle();
        assertEquals(0, loaded[0]);

        layout.setEnableLoadMore(true);
        // Once load more is enabled again the same drag loads, and the Header records Loading too,
        // because its onStateChanged also receives the layout's load states.
        drag(-200, true);
        assertEquals(1, loaded[0]);
        assertEquals(RefreshState.Loading, header.state);
        layout.finishLoadMore();
        idle();
        assertEquals(RefreshState.None, header.state);
    }

    @Test
    public void aRefreshReleasedJustBeforeTheLayoutIsDetachedStillStarts() {
        // The finger lifts at 480, the end of the 180 px drag, and the layout is removed and
        // re-added before idle runs the release animation; the refresh must still start and later
        // close normally.
        drag(180, false);
        touch(MotionEvent.ACTION_UP, 480);
        // detached while the release animation runs, as when the page is swiped away
        ViewGroup parent = (ViewGroup) layout.getParent();
        parent.removeView(layout);
        parent.addView(layout);
        idle();
        assertEquals(1, refreshed[0]);
        assertEquals(RefreshState.Refreshing, header.state);
        layout.finishRefresh();
        idle();
        assertEquals(RefreshState.None, header.state);
    }
}
