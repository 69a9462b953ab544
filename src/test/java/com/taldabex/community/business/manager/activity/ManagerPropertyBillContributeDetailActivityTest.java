/*
 * Checks that an order placed from the bill home and closed unpaid at the check stand is listed as
 * 待缴 in the history tab, and that it opens a detail page for that same order. The shared helpers
 * of ManagerPropertyBillOrderResultActivityTest open the home and place the order. The test then
 * taps through the history tab and builds the detail activity from the intent the home started.
 */
package com.taldabex.community.business.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.room.binding.RoomBindingManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An order placed for the room's bills and left unpaid, opened from the bill home's history tab:
 * waiting to be paid, for the months it covers, with each month's fee.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerPropertyBillContributeDetailActivityTest {

    @After
    public void signOut() {
        // Clearing the room binding singleton before signing out keeps this member's room from
        // being taken as the default room in the next test.
        RoomBindingManager.getInstance().clearRooms();
        ManagerRig.signOut();
    }

    @Test
    public void anUnpaidOrderShowsWhatItCovers() throws Exception {
        final ManagerPropertyBillHomeActivity bills =
                ManagerPropertyBillOrderResultActivityTest.openBills("13600000055", "p55", "r55");
        Intent stand = ManagerPropertyBillOrderResultActivityTest.pay(bills).intent;
        // A cancelled result with no data leaves the placed order unpaid, which is why the history
        // tab lists it as 待缴.
        shadowOf(bills).receiveResult(stand, Activity.RESULT_CANCELED, null);

        bills.findViewById(R.id.history_radio_btn).performClick();
        // The null check comes first because the history list may not be in the hierarchy yet
        // right after the tab click.
        AppRig.await(() -> bills.findViewById(R.id.refreshable_listView) != null
                && ManagerRig.shows(bills.findViewById(R.id.refreshable_listView), "待缴"));
        bills.findViewById(R.id.center_layout).performClick();
        Intent intent = shadowOf(bills).getNextStartedActivity();
        assertEquals(ManagerPropertyBillContributeDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The order code is carried from the check stand's intent into the detail's intent, so the
        // page shows the order just placed.
        assertEquals(stand.getStringExtra("orderCode"), intent.getStringExtra("orderCode"));
        final ManagerPropertyBillContributeDetailActivity detail =
                Robolectric.buildActivity(ManagerPropertyBillContributeDetailActivity.class, intent).setup().get();
        AppRig.await(() -> ManagerRig.shows(detail.findViewById(R.id.contribute_list_view), "物业费"));
        assertEquals("订单状态:待缴", ((TextView) detail.findViewById(R.id.order_status_tv)).getText().toString());
        assertEquals("时间跨度:2026-10至2026-12", ((TextView) detail.findViewById(R.id.time_span_tv)).getText().toString());
        // This is the same 900.00 total that openBills waited for on the home before the order was
        // placed.
        assertEquals("¥900.00", ((TextView) detail.findViewById(R.id.pay_money_tv)).getText().toString());
        assertTrue(detail.findViewById(R.id.order_bottom_ll).isShown());
        assertTrue(ManagerRig.shows(detail.findViewById(R.id.contribute_list_view), "2026-12"));
    }
}
