/*
 * Drives the member's houses list against the in-process AppServer. The first test signs in
 * directly, shows the empty state, then adds an audited house and one in audit. It checks that
 * loading raises no failure toast and that each row starts the right page. The second test goes
 * through the login screen and the mine tab. It checks that only the title bar's add button and
 * each row's house_delete_iv control are visible, and that a confirmed delete reaches the server
 * and drops the row. The teardown clears cached rooms with the session.
 */
package com.taldabex.community.business.mine.house.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.StartTest;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.qddialog.prompt.QDDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The member's houses (PageNavigator.openHouseInfo, from the mine tab): none shows the empty
 * state; an audited house opens its detail, one still in audit opens the audit. Opening them
 * reports no failure (the load that the page asks for again on resume cancels its first one).
 * From the mine tab, only the controls that answer show: the bar's 添加房屋 opens the add page and
 * a row's 删除, confirmed, unbinds the house; no second 添加房屋 at the foot, no second 删除 in a row.
 */
@RunWith(RobolectricTestRunner.class)
public class MineHouseInfoActivityTest {

    @After
    public void signOut() {
        RoomBindingManager.getInstance().clearRooms();
        MineRig.signOut();
    }

    @Test
    public void theHousesOpenTheirDetailOrAudit() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001571", "卫四", "1571");
        // Clearing the rooms after sign-in leaves the server's list, empty at this point, as the
        // only source the page can show.
        RoomBindingManager.getInstance().clearRooms();
        MineHouseInfoActivity none = MineRig.open(MineHouseInfoActivity.class, PageNavigator::openHouseInfo);
        MineRig.shown(none.findViewById(android.R.id.content), "还没有绑定房屋");

        server.addHouse("13800001571", "1571", "157101", "6栋101", 1).getAsJsonObject("room").addProperty("showDesc", "6栋101");
        // This house is kept in audit with auditStatus 0 and applyType 1, and is expected to show
        // the in-audit label and open the audit page, not the detail.
        JsonObject pending = server.addHouse("13800001571", "1571", "157102", "6栋102", 2);
        pending.getAsJsonObject("room").addProperty("showDesc", "6栋102");
        pending.addProperty("auditStatus", 0);
        pending.addProperty("applyType", 1);
        // Resetting toasts first means any failure toast seen below came from loading this page.
        ShadowToast.reset();
        MineHouseInfoActivity houses = MineRig.open(MineHouseInfoActivity.class, PageNavigator::openHouseInfo);
        ListView list = ((RefreshableListView) houses.findViewById(R.id.house_list)).getRefreshableView();
        MineRig.shown(list, "身份：家庭成员");
        // Settling lets the reload that runs on resume finish. Cancelling the first load must not
        // show the network failure toast.
        AppRig.settle();
        assertFalse(ShadowToast.showedToast("请求网络失败"));
        assertNotNull(MineRig.withText(list, "审核中"));

        // Clearing the queued starts makes getNextStartedActivity return only the intent from each
        // row tap.
        shadowOf(houses).clearNextStartedActivities();
        MineRig.row(list, "6栋101").performClick();
        Intent detail = shadowOf(houses).getNextStartedActivity();
        assertEquals(MineHouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        MineRig.row(list, "6栋102").performClick();
        Intent audit = shadowOf(houses).getNextStartedActivity();
        assertEquals(MineHouseAuditDetailActivity.class.getName(), audit.getComponent().getClassName());
    }

    @Test
    public void onlyTheControlsThatAnswerShow() throws Exception {
        AppServer server = AppRig.server();
        StartTest.seed(server);
        server.addUser("13800007201", "卫二一", "pw123456");
        server.addHouse("13800007201", "p320501", "r3205017201", "6栋7201", 1);
        server.addHouse("13800007201", "p320501", "r3205017202", "6栋7202", 1);
        // The login page must have finished before the main tabs are reached.
        AppRig.await(SignedIn.throughLoginScreen("13800007201", "pw123456", "p320501")::isFinishing);

        MainActivity main = MineRig.mainTabs();
        main.findViewById(R.id.tab_mine).performClick();
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(R.id.ll_have_house_container).performClick();
        MineHouseInfoActivity houses = AppRig.next(main, MineHouseInfoActivity.class);
        ListView list = ((RefreshableListView) houses.findViewById(R.id.house_list)).getRefreshableView();
        View row = MineRig.row(list, "6栋7202");
        // Both the foot add button and the row's delete_btn must be hidden, leaving
        // house_delete_iv as the row's only delete control.
        assertFalse(houses.findViewById(R.id.add_house_btn_bottom).isShown());
        assertFalse(row.findViewById(R.id.delete_btn).isShown());
        assertTrue(row.findViewById(R.id.house_delete_iv).isShown());

        assertEquals("添加房屋", houses.getRightBtn().getText().toString());
        houses.getRightBtn().performClick();
        assertEquals(MineHouseAddActivity.class.getName(), shadowOf(houses).getNextStartedActivity().getComponent().getClassName());

        row.findViewById(R.id.house_delete_iv).performClick();
        // The wait holds until the newest dialog is a showing QDDialog with the delete question,
        // since the dialog appears asynchronously after the tap.
        AppRig.await(() -> ShadowDialog.getLatestDialog() instanceof QDDialog && ShadowDialog.getLatestDialog().isShowing()
                && AppRig.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定要删除该房屋吗"));
        AppRig.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // One of the two houses remains on the server after the confirm.
        AppRig.await(() -> server.houses(server.user("13800007201").get("memberId").getAsString()).size() == 1);
        // The list must still show the kept house and no longer the deleted one.
        AppRig.await(() -> {
            MineRig.shown(list, "6栋7201");
            return MineRig.withText(list, "6栋7202") == null;
        });
    }
}
