/*
 * Signs a member in on the test server, seeds three bindings in community 1631, and opens the
 * house detail page for room 163101 through PageHelper. The page's member list must show the two
 * bindings on 163101: role 4 as 租客 and role 1 as 业主. The binding on 163102 must not appear, so the
 * row count without header views is 2. The house label must be built from the group, the building
 * and the room desc.
 */
package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.server.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The room's members in the community (PageHelper.start2HouseDetailActivity, from its houses
 * list): the room's label and each member bound to it.
 */
@RunWith(RobolectricTestRunner.class)
public class MineHouseDetailActivityTest {

    /**
     * Runs after each test so the session left by MineRig.signIn does not carry into the next
     * test.
     */
    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void theRoomsMembersAreShown() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001631", "卫十一", "1631");
        // Group and building names are added only to the room of the signed-in member's binding;
        // the label assertion expects them joined with the desc 101 as "一期 12栋-101".
        JsonObject owned = server.addHouse("13800001631", "1631", "163101", "101", 1).getAsJsonObject("room");
        owned.addProperty("groupName", "一期");
        owned.addProperty("buildingName", "12栋");
        server.addUser("13800001632", "卫十二", "pass123");
        server.addHouse("13800001632", "1631", "163101", "101", 4);
        server.addUser("13800001633", "卫十三", "pass123");
        // A binding in the same community but to room 163102; it must stay out of the list, which
        // is why the count below is 2 and not 3.
        server.addHouse("13800001633", "1631", "163102", "102", 1);
        // The bean carries only the room id; the label and members asserted below are not on it,
        // so the page must obtain them by this id.
        BrickRoomBean room = new BrickRoomBean();
        room.setId("163101");
        final BrickBindingRoomBean bound = new BrickBindingRoomBean();
        bound.setRoom(room);

        MineHouseDetailActivity detail = MineRig.open(MineHouseDetailActivity.class,
                host -> PageHelper.start2HouseDetailActivity(host, bound));
        ListView members = ((RefreshableListView) detail.findViewById(R.id.house_member_list)).getRefreshableView();
        MineRig.shown(members, "身份：租客\n姓名：卫十二\n手机号码：13800001632\n有效期：始终有效");
        MineRig.shown(members, "身份：业主\n姓名：卫十一\n手机号码：13800001631\n有效期：始终有效");
        // Header views are subtracted so only member rows count: two, the tenant and the owner of
        // 163101.
        assertEquals(2, members.getAdapter().getCount() - members.getHeaderViewsCount());
        assertEquals("一期 12栋-101", ((TextView) detail.findViewById(R.id.house_label)).getText().toString());
    }
}
