/*
 * Drives RefreshableListView with synthetic touch gestures and records which listener method
 * fires. setUp gives the list two rows and lays it out at 480 by 800 so touches have a size to act
 * on. It also installs a listener that logs down or up. The tests cover the pull distance needed,
 * the mode and no-more flags, pulls forwarded through startPull, movePull and releasePull,
 * refreshing set from code, and a single-method listener.
 */
package com.selvevio.uicomp.widget.refreshable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Pulling the refreshable list: which pulls start a refresh and which listener method hears it. */
@RunWith(RobolectricTestRunner.class)
public class RefreshableListViewTest {

    private RefreshableListView listView;
    /**
     * Shared by the listener callbacks and fresh for each test, since JUnit creates a new instance
     * per test method.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        listView = new RefreshableListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        activity.setContentView(listView);
        listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 480, 800);
        listView.setOnRefreshListener(new PullToRefreshBase.OnPullRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("up");
            }
        });
    }

    /**
     * Sends a press, ten evenly spaced moves 10 ms apart and a release at 200 ms; pull(100, 700)
     * moves through 160, 220 and so on up to 700, while pull(100, 130) moves only 3 pixels per
     * step.
     */
    private void pull(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            listView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void aLongPullDownRefreshesUntilCompleteAndAShortOneDoesNot() {
        // A 30-pixel pull is too short to start a refresh, while the 600-pixel one below starts
        // one.
        pull(100, 130);
        assertTrue(calls.isEmpty());
        assertFalse(listView.isRefreshing());

        pull(100, 700);
        assertEquals(List.of("down"), calls);
        assertTrue(listView.isRefreshing());

        // Completing the refresh clears the flag and scrolls the header back, so scroll Y returns
        // to 0.
        listView.onRefreshComplete();
        assertFalse(listView.isRefreshing());
        assertEquals(0, listView.getScrollY());
    }

    @Test
    public void modeDecidesWhichPullsCountAndNoMoreStopsLoading() {
        // Pulling upward from 700 to 100 is ignored in the default mode; with BOTH it calls
        // onPullUpToRefresh.
        pull(700, 100);
        assertTrue("the default mode only pulls down", calls.isEmpty());

        listView.setMode(PullToRefreshBase.Mode.BOTH);
        pull(700, 100);
        assertEquals(List.of("up"), calls);
        // The first refresh is ended, so only the no-more flag can stop the next pull.
        listView.onRefreshComplete();

        // With no more data, a pull up neither calls the listener nor starts a refresh.
        listView.setNoMore(true);
        pull(700, 100);
        assertEquals(List.of("up"), calls);
        assertFalse(listView.isRefreshing());

        // DISABLED turns off pulling down as well, so the recorded calls stay as they were.
        listView.setMode(PullToRefreshBase.PullMode.DISABLED);
        pull(100, 700);
        assertEquals(List.of("up"), calls);
    }

    @Test
    public void aPullForwardedByAParentRefreshesOnlyWhenMostlyDownward() {
        // The two startPull calls differ only in their fourth argument, 900 and then 120;
        // releasePull returns false for the first and true for the second, which also starts a
        // pull-down refresh.
        listView.startPull(100, 700, 100, 900);
        listView.movePull(100, 700);
        assertFalse(listView.releasePull());

        listView.startPull(100, 700, 100, 120);
        listView.movePull(100, 700);
        assertTrue(listView.releasePull());
        assertEquals(List.of("down"), calls);
        assertTrue(listView.isRefreshing());
    }

    @Test
    public void setRefreshingShowsTheHeaderWithoutCallingTheListener() {
        // setRefreshing shows the header, seen as a negative scroll Y, and marks the list
        // refreshing without notifying the listener.
        listView.setRefreshing();
        assertTrue(listView.isRefreshing());
        assertTrue(listView.getScrollY() < 0);
        assertTrue(calls.isEmpty());
    }

    @Test
    public void aPlainRefreshListenerHearsBothPullsThroughOnRefresh() {
        List<String> refreshes = new ArrayList<>();
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Replacing the listener with a plain OnRefreshListener routes pulls in both directions to
        // onRefresh.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshes.add("refresh");
            }
        });
        pull(100, 700);
        // The first refresh is ended before the second pull, as the other tests do between pulls.
        listView.onRefreshComplete();
        pull(700, 100);
        assertEquals(List.of("refresh", "refresh"), refreshes);
    }
}
