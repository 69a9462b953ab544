package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.ReadingOrder;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.global.business.webview.activity.WebActivity;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineHomeEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The business notices of the message center: the member's notices; one with a link shows its
 * detail entry and opens the link; pulling up adds the next page until the last; scrolled down, 回到顶部
 * (hidden at rest, as the phone button) shows and takes the list back up.
 */
@RunWith(RobolectricTestRunner.class)
public class MineMsgCenterBusinessActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void aNoticeWithALinkOpensIt() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001943", "杨二四", "1943");
        String member = UserCache.getMemberIdString();
        MineHomeEndpoints endpoints = MineHomeEndpoints.of(server);
        endpoints.addBusinessMessage(member, "停水通知", "明日停水", 3, null);
        endpoints.addBusinessMessage(member, "报修已受理", "师傅即将上门", 2, server.url() + "/repair/7");

        MineMsgCenterBusinessActivity page = MineRig.open(MineMsgCenterBusinessActivity.class, PageNavigator::openMsgCenterBusiness);
        ListView list = ((RefreshableListView) page.findViewById(R.id.listLv)).getRefreshableView();
        MineRig.shown(list, "停水通知");
        int first = list.getHeaderViewsCount();
        // Only the notice with a link shows the way to its detail.
        assertEquals(View.VISIBLE, list.getAdapter().getView(first, null, list).findViewById(R.id.layout_click_to_detail).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(first + 1, null, list).findViewById(R.id.layout_click_to_detail).getVisibility());

        list.performItemClick(null, first, 0);
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url() + "/repair/7", web.getStringExtra("url"));
    }

    /** A finger pulling the list up past its footer and letting go. */
    private static void pullUp(View list) {
        long time = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 500, 1000, 0));
        list.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 500, 900, 0));
        list.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 500, 600, 0));
        list.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 500, 600, 0));
    }

    /** A finger dragging the list up by most of the screen, slowly, and letting go. */
    private static void dragUp(View list) {
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 365; y >= 50; y -= 35) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time += 100, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 100, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aPullUpAddsTheNextPageUntilTheLast() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001944", "吕三十", "1944");
        for (int i = 1; i <= 12; i++) {
            MineHomeEndpoints.of(server).addBusinessMessage(UserCache.getMemberIdString(), "通知" + i, "第" + i + "条", 3, null);
        }
        MineMsgCenterBusinessActivity page = MineRig.open(MineMsgCenterBusinessActivity.class, PageNavigator::openMsgCenterBusiness);
        RefreshableListView refreshable = page.findViewById(R.id.listLv);
        ListView list = refreshable.getRefreshableView();
        MineRig.shown(page.findViewById(android.R.id.content), "通知12");
        assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertFalse(refreshable.isNoMore());
        // at rest neither global button shows
        View up = page.findViewById(R.id.scroll_top_iv);
        assertFalse(up.isShown() || page.findViewById(R.id.phone_iv).isShown());

        pullUp(refreshable);
        MineRig.shown(page.findViewById(android.R.id.content), "通知1");
        assertEquals(12, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertTrue(refreshable.isNoMore());

        // scrolled down the list (dragged up), 回到顶部 shows with its word and takes the list back to its top
        ReadingOrder.laidOut(list);
        for (int i = 0; i < 3; i++) {
            dragUp(list);
        }
        ReadingOrder.laidOut(list);
        TextView word = AppRig.withText((View) up.getParent(), "回到顶部");
        assertTrue(up.isShown() && word.isShown() && word.getWidth() > 0 && !AppRig.shows(list, "通知12"));
        up.performClick();
        ReadingOrder.laidOut(list);
        assertTrue(AppRig.shows(list, "通知12") && !up.isShown());
    }

    /** With no notices, 回到顶部 stays hidden: the list is at its top. */
    @Test
    public void anEmptyListShowsNoWayBackToTheTop() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800008450", "冯五零", "8450");
        MineMsgCenterBusinessActivity page = MineRig.open(MineMsgCenterBusinessActivity.class, PageNavigator::openMsgCenterBusiness);
        AppRig.settle();
        ReadingOrder.laidOut(page.findViewById(R.id.listLv));
        assertFalse(page.findViewById(R.id.scroll_top_iv).isShown());
    }
}
