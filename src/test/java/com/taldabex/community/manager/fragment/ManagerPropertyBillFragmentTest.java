/*
 * Signs a manager in with a room and places eleven charge orders, then checks paging on two tabs
 * of the bill home activity. The history list must show ten rows and load the eleventh on a
 * pull-up, with request pageNo 2. It must then report no more and start no refresh on another
 * pull. The house tab's scroll view must be at no-more once its month shows, and a pull there
 * starts no refresh. rows() counts adapter items less headers and footers; pullUp scrolls a view
 * to its end, then drags a finger from near its bottom to near its top.
 */
package com.taldabex.community.manager.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.selvevio.uicomp.widget.refreshable.RefreshableListView;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.business.manager.activity.ManagerPropertyBillHomeActivity;
import com.taldabex.community.business.manager.activity.ManagerPropertyBillOrderResultActivityTest;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.ManagerEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The bill home's paged lists and their presenters: the history tab asks for the next page while
 * pages remain and stops at the last; the house tab, whose months come on one page, asks no more.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerPropertyBillFragmentTest {

    @After
    public void signOut() {
        RoomBindingManager.getInstance().clearRooms();
        ManagerRig.signOut();
    }

    @Test
    public void theBillListsPageUntilTheirLastPage() throws Exception {
        final AppServer server = AppRig.server();
        final ManagerPropertyBillHomeActivity bills =
                ManagerPropertyBillOrderResultActivityTest.openBills("13600000056", "p56", "r56");
        String token = ManagerRig.signIn("13600000056", "p56").getUserToken();
        // Eleven is one more than the ten rows of a first page, so exactly one order falls on page
        // two.
        for (int i = 0; i < 11; i++) {
            ManagerRig.call(ManagerEndpoints.CHARGES_ORDER, "{\"roomId\":\"r56\"}", token);
        }

        // history: ten orders, the eleventh on pulling up, then no more asked
        bills.findViewById(R.id.history_radio_btn).performClick();
        AppRig.await(() -> bills.findViewById(R.id.refreshable_listView) != null && rows(bills) == 10);
        RefreshableListView orders = bills.findViewById(R.id.refreshable_listView);
        assertFalse(orders.isNoMore());
        // The posted list has size asked before the pull, so get(asked) below is the first request
        // the pull sends.
        int asked = server.posted(ManagerEndpoints.FEE_ORDERS).size();
        pullUp(orders);
        AppRig.await(() -> rows(bills) == 11);
        assertEquals(2, server.posted(ManagerEndpoints.FEE_ORDERS).get(asked).get("pageNo").getAsInt());
        assertTrue(orders.isNoMore());
        pullUp(orders);
        // With no pages left, a pull starts no refresh.
        assertFalse(orders.isRefreshing());

        // the house tab: its one page of months is the last
        bills.findViewById(R.id.house_bill_radio_btn).performClick();
        AppRig.await(() -> bills.findViewById(R.id.house_bill_list_view) != null
                && ManagerRig.shows(bills.findViewById(R.id.house_bill_list_view), "2026-12"));
        View months = bills.findViewById(R.id.house_bill_list_view);
        // Walks up the parents to the refreshable scroll view that wraps the month list.
        while (!(months instanceof RefreshableScrollView)) {
            months = (View) months.getParent();
        }
        assertTrue(((RefreshableScrollView) months).isNoMore());
        pullUp(months);
        assertFalse(((RefreshableScrollView) months).isRefreshing());
    }

    private static int rows(ManagerPropertyBillHomeActivity bills) {
        ListView list = ((RefreshableListView) bills.findViewById(R.id.refreshable_listView)).getRefreshableView();
        // The adapter's count includes the header and footer views the ListView adds, so they are
        // subtracted; with no adapter yet the count is zero, which keeps the await polling.
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** A finger drawn up the view once it shows its end, as a user asks for the next page. */
    private static void pullUp(View view) {
        if (view instanceof RefreshableListView) {
            ListView list = ((RefreshableListView) view).getRefreshableView();
            // Selecting the last item brings the list's end on screen before the drag.
            list.setSelection(list.getAdapter().getCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            // (a row taller than the list shows its top until scrolled)
            list.scrollListBy(view.getHeight());
        } else {
            ScrollView scroll = ((RefreshableScrollView) view).getRefreshableView();
            scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        }
        // Idles so the scroll is applied before the height is read and the touches are sent.
        shadowOf(Looper.getMainLooper()).idle();
        int height = view.getHeight();
        long t = SystemClock.uptimeMillis();
        // The finger goes down 10px above the bottom, then each of ten moves rises by a tenth of
        // height minus 20. With a height of 500 that is 48px a step, from 490 to 10, where the up
        // event lands.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, height - 10, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10,
                    height - 10 - (height - 20) * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 10, 0));
    }

}
