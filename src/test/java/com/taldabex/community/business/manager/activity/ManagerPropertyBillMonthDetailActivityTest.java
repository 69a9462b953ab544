/*
 * Opens a month of the room's bills from the house tab and checks its total, its unpaid fees and
 * its empty paid tab. It then starts the same page with no room and checks the error toast. The
 * month row is reached through the shared skip helper of
 * ManagerPropertyBillOrderResultActivityTest, after a room is bound for a fresh member. The host
 * activity built here is reused for the second start.
 */
package com.taldabex.community.business.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.room.binding.RoomBindingManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * A month of the room's bills, opened from the bill home's house tab: the month's total and its
 * unpaid fees, from the server; the paid tab empty. Without a room, it asks for one.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerPropertyBillMonthDetailActivityTest {

    @After
    public void signOut() {
        RoomBindingManager.getInstance().clearRooms();
        ManagerRig.signOut();
    }

    @Test
    public void aMonthShowsItsFees() throws Exception {
        ArrayList<Integer> owners = new ArrayList<>();
        ManagerRig.signIn("13600000061", "p61");
        // Clearing first makes the await below wait for this member's room rather than one still
        // held from an earlier test.
        RoomBindingManager.getInstance().clearRooms();
        AppRig.server().addHouse("13600000061", "p61", "r61", "2单元201", 1);
        RoomBindingManager.getInstance().fetchRoomsWithCallback(null);
        AppRig.await(() -> RoomBindingManager.getInstance().getDefaultRoom(owners) != null);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        final ManagerPropertyBillHomeActivity bills = ManagerPropertyBillOrderResultActivityTest.skipToBills(home);
        bills.findViewById(R.id.house_bill_radio_btn).performClick();
        AppRig.await(() -> bills.findViewById(R.id.house_bill_list_view) != null
                && ManagerRig.shows(bills.findViewById(R.id.house_bill_list_view), "2026-10"));

        // Scoping the lookup to the house list picks that tab's row. An unscoped item_layout_rl
        // lookup on the home opens the bill detail page instead, as
        // ManagerPropertyBillDetailActivityTest shows.
        bills.findViewById(R.id.house_bill_list_view).findViewById(R.id.item_layout_rl).performClick();
        Intent intent = shadowOf(bills).getNextStartedActivity();
        assertEquals(ManagerPropertyBillMonthDetailActivity.class.getName(), intent.getComponent().getClassName());
        final ManagerPropertyBillMonthDetailActivity month =
                Robolectric.buildActivity(ManagerPropertyBillMonthDetailActivity.class, intent).setup().get();
        final View screen = month.getWindow().getDecorView();
        // Both the header and a fee row are checked against the whole decor view, so a single wait
        // covers both.
        AppRig.await(() -> ManagerRig.shows(screen, "2026-10应缴合计") && ManagerRig.shows(screen, "物业费"));
        // The unpaid tab's label carries the month's unpaid sum.
        assertEquals("待缴(¥300.00)", ((android.widget.TextView) month.findViewById(R.id.unpaid_money_radio_btn)).getText());

        month.findViewById(R.id.paid_money_radio_btn).performClick();
        // Waiting for tab_three_rl to be gone confirms the paid tab has been switched in before
        // its empty text is checked.
        AppRig.await(() -> month.findViewById(R.id.tab_three_rl).getVisibility() == View.GONE);
        assertEquals(true, ManagerRig.shows(screen, "暂无内容"));

        // a month asked for without its room
        PageHelper.start2ManagerPropertyBillMonthDetailActivity(home, 1790784000000L, null);
        // The null room passed in the line above is what makes this start show the toast instead
        // of loading fees.
        Robolectric.buildActivity(ManagerPropertyBillMonthDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        assertEquals("所查看房屋信息有误,请重新选择房间查询", ShadowToast.getTextOfLatestToast());
    }
}
