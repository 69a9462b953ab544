/*
 * Checks the detail of one owed month, reached from the first row of the bill home's own tab. It
 * also checks that pulling the detail down keeps its fees shown while the refresh is still
 * pending. The test binds a room for a fresh member, then opens the home through the shared skip
 * helper before tapping the month row.
 */
package com.taldabex.community.business.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.ReadingOrder;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.room.binding.RoomBindingManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.TimeZone;

/**
 * A month owed, tapped on the bill home's own tab: its detail lists the month's fees, unpaid, and
 * what the month still owes.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerPropertyBillDetailActivityTest {

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void signOut() {
        // Restoring the zone first keeps the Shanghai zone from leaking into tests that run later
        // in the same process.
        TimeZone.setDefault(zone);
        RoomBindingManager.getInstance().clearRooms();
        ManagerRig.signOut();
    }

    @Test
    public void aMonthOwedShowsItsFees() throws Exception {
        // the due dates are the 1st of the month in the project's time zone
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        final ArrayList<Integer> owners = new ArrayList<>();
        ManagerRig.signIn("13600000053", "p53");
        AppRig.server().addHouse("13600000053", "p53", "r53", "1单元101", 1);
        RoomBindingManager.getInstance().fetchRoomsWithCallback(null);
        // Polls until the fetched rooms arrive, because the skip below needs a default room to
        // open the bill home rather than the unbound-room page.
        AppRig.await(() -> RoomBindingManager.getInstance().getDefaultRoom(owners) != null);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        final ManagerPropertyBillHomeActivity bills = ManagerPropertyBillOrderResultActivityTest.skipToBills(home);
        // Waits for the month rows so that the click below has an item_layout_rl to hit.
        AppRig.await(() -> ManagerRig.shows(bills.findViewById(R.id.contribute_list_view), "2026-10"));

        bills.findViewById(R.id.item_layout_rl).performClick();
        Intent intent = shadowOf(bills).getNextStartedActivity();
        assertEquals(ManagerPropertyBillDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The room id travels in the intent under the home's ROOM_ID key.
        assertEquals("r53", intent.getStringExtra(ManagerPropertyBillHomeActivity.ROOM_ID));
        final ManagerPropertyBillDetailActivity detail =
                Robolectric.buildActivity(ManagerPropertyBillDetailActivity.class, intent).setup().get();
        AppRig.await(() -> ManagerRig.shows(detail.findViewById(R.id.bill_detail_list), "物业费"));
        // The label is built from the month, October here, which matches the 2026-10 row listed on
        // the home.
        assertEquals("10月未缴金额:", ((TextView) detail.findViewById(R.id.month_txt)).getText().toString());
        assertEquals("300.00", ((TextView) detail.findViewById(R.id.not_pay_amount)).getText().toString());
        assertTrue(ManagerRig.shows(detail.findViewById(R.id.bill_detail_list), "未缴"));

        // pulled down: while the server has not answered yet, the fees shown stay
        final RefreshableScrollView scroll = detail.findViewById(R.id.property_detail_scroll_view);
        // Holding the server's monitor across the pull, the one-second idle and the check is what
        // keeps the reply from arriving before the assertion.
        synchronized (AppRig.server()) {
            ManagerRobotActivityTest.pullDown(scroll);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ReadingOrder.laidOut(scroll);
            assertTrue(ManagerRig.shows(detail.findViewById(R.id.bill_detail_list), "物业费"));
        }
        // Runs after the lock is released, so the pending refresh can finish instead of being left
        // running into signOut.
        AppRig.await(() -> !scroll.isRefreshing());
    }
}
