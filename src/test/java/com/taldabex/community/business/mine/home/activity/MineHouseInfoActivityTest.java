package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import com.taldabex.cloud.business.activity.MessageCenterActivity;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.ReadingOrder;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.server.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The member's houses in the community (PageHelper.start2MyHouseInfoActivity, where a skip or a
 * push lands): none shows the empty state without the bottom add button; an audited house opens its
 * detail, one in audit opens the audit, with no empty notice left among them, 删除 in the audited one's row (one: the other copy's answers nothing here) and 添加房屋 under them; the bar's 消息 opens the message centre.
 */
@RunWith(RobolectricTestRunner.class)
public class MineHouseInfoActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    private static JsonObject house(AppServer server, String roomId, String desc, int role) {
        JsonObject house = server.addHouse("13800001601", "1601", roomId, desc, role);
        house.getAsJsonObject("room").addProperty("buildingName", "10栋");
        house.getAsJsonObject("room").addProperty("desc", desc);
        return house;
    }

    private static View row(ListView list, String text) throws Exception {
        View view = MineRig.shown(list, text);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view.findViewById(R.id.house_layout);
    }

    @Test
    public void theHousesOpenTheirDetailOrAudit() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001601", "卫八", "1601");
        MineHouseInfoActivity none = MineRig.open(MineHouseInfoActivity.class, PageHelper::start2MyHouseInfoActivity);
        MineRig.shown(none.findViewById(android.R.id.content), "还没有绑定房屋");
        assertEquals(View.GONE, none.findViewById(R.id.add_house_btn_bottom).getVisibility());
        AppRig.settle(); // the session holds no house when the houses come

        house(server, "160101", "101", 1);
        house(server, "160102", "102", 2).addProperty("auditStatus", 0);
        server.addHouse("13800001601", "1609", "160901", "201", 1);
        MineHouseInfoActivity houses = MineRig.open(MineHouseInfoActivity.class, PageHelper::start2MyHouseInfoActivity);
        ListView list = ((RefreshableListView) houses.findViewById(R.id.house_list)).getRefreshableView();
        MineRig.shown(list, "10栋 - 102");
        assertNotNull(MineRig.withText(list, "审核中"));
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // the empty notice of the first, empty load is gone; 添加房屋 is under the rows
        View notice = MineRig.withText(houses.findViewById(android.R.id.content), "还没有绑定房屋");
        assertTrue(notice == null || !notice.isShown());
        ReadingOrder.laidOut(list);
        ReadingOrder.assertReadsDown(list, houses.findViewById(R.id.add_house_btn_bottom));
        assertTrue(MineRig.row(list, "10栋 - 101").findViewById(R.id.delete_btn).isShown());
        assertFalse(MineRig.row(list, "10栋 - 101").findViewById(R.id.house_delete_iv).isShown());

        shadowOf(houses).clearNextStartedActivities();
        row(list, "10栋 - 101").performClick();
        Intent detail = shadowOf(houses).getNextStartedActivity();
        assertEquals(MineHouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        row(list, "10栋 - 102").performClick();
        Intent audit = shadowOf(houses).getNextStartedActivity();
        assertEquals(MineHouseAuditDetailActivity.class.getName(), audit.getComponent().getClassName());
        assertEquals("消息", houses.getRightBtn().getText().toString());
        houses.getRightBtn().performClick();
        assertEquals(MessageCenterActivity.class.getName(), shadowOf(houses).getNextStartedActivity().getComponent().getClassName());
    }
}
