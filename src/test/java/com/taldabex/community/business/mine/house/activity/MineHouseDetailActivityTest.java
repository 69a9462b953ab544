package com.taldabex.community.business.mine.house.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.ListView;

import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A house's detail (PageNavigator.openHouseDetail, from the houses list): the owner sees the
 * room's members; removing the house asks first (cancel sends nothing), then the page closes and
 * the houses list no longer has it.
 */
@RunWith(RobolectricTestRunner.class)
public class MineHouseDetailActivityTest {

    @After
    public void signOut() {
        RoomBindingManager.getInstance().clearRooms();
        MineRig.signOut();
    }

    private static Dialog confirmDialog(MineHouseDetailActivity detail) {
        detail.getRightBtn().performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theOwnerSeesTheMembersAndRemovesTheHouse() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001611", "卫八", "1611");
        server.addHouse("13800001611", "1611", "161101", "7栋101", 1).getAsJsonObject("room").addProperty("showDesc", "7栋101");
        server.addUser("13800001612", "卫九", "pass123");
        server.addHouse("13800001612", "1611", "161101", "7栋101", 2);

        MineHouseDetailActivity detail = MineRig.open(MineHouseDetailActivity.class,
                host -> PageNavigator.openHouseDetail(host, "161101"));
        ListView members = ((RefreshableListView) detail.findViewById(R.id.house_member_list)).getRefreshableView();
        MineRig.shown(members, "卫九");
        MineRig.shown(members, "卫八");
        MineRig.shown(members, "身份:业主");

        confirmDialog(detail).findViewById(com.taldabex.qddialog.R.id.dialog_negative).performClick();
        assertEquals(0, server.posted(MineEndpoints.HOUSE_REMOVE).size());
        assertFalse(detail.isFinishing());

        confirmDialog(detail).findViewById(com.taldabex.qddialog.R.id.dialog_positive).performClick();
        AppRig.await(detail::isFinishing);
        assertEquals("161101", server.posted(MineEndpoints.HOUSE_REMOVE).get(0).get("roomId").getAsString());
        MineHouseInfoActivity houses = MineRig.open(MineHouseInfoActivity.class, PageNavigator::openHouseInfo);
        MineRig.shown(houses.findViewById(android.R.id.content), "还没有绑定房屋");
        assertEquals(1, server.houses(server.user("13800001612").get("memberId").getAsString()).size());
    }
}
