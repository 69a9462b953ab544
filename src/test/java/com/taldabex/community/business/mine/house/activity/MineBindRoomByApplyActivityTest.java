/*
 * Opens the apply page with a room bean built in the test and confirms both roles are offered. It
 * picks the tenant role and checks that the apply button stays disabled until a lease option is
 * chosen. After confirming, it checks the result code and the house the test server stored for the
 * member. The stored fields show how the picks map to data: tenant becomes identity 4,
 * role_duration_2 becomes "6" months, and a new application waits with audit status 0.
 */
package com.taldabex.community.business.mine.house.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Applying to the property for a room (a room picked for the property's check): the roles are
 * offered; a tenant cannot apply until the lease months are picked; the confirmed application is
 * kept as a house in audit and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MineBindRoomByApplyActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void aTenantAppliesForARoom() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001581", "卫五", "1581");
        final BrickRoomBean room = new BrickRoomBean();
        room.setId("158101");
        // The page prints the room's showDesc as its label, which is checked just below.
        room.setShowDesc("8栋101");

        final MineBindRoomByApplyActivity apply = MineRig.open(MineBindRoomByApplyActivity.class,
                host -> PageNavigator.bindRoomByApply(host, room));
        // withText searches the whole content view for a view holding this text, confirming the
        // label was rendered.
        assertEquals("8栋101", MineRig.withText(apply.findViewById(android.R.id.content), "8栋101").getText().toString());
        View roles = apply.findViewById(R.id.my_role_rv);
        MineRig.shown(roles, "业主");
        MineRig.shown(roles, "租客").performClick();
        View send = apply.findViewById(R.id.apply_btn);
        // Choosing tenant reveals the lease options, but the button stays disabled until one of
        // them is picked.
        assertEquals(View.VISIBLE, apply.findViewById(R.id.role_duration_1y).getVisibility());
        assertFalse(send.isEnabled());

        apply.findViewById(R.id.role_duration_2).performClick();
        assertTrue(send.isEnabled());
        send.performClick();
        // The confirm dialog appears only after the click is handled, so the wait checks that the
        // newest dialog is showing and has its positive button.
        AppRig.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        AppRig.await(apply::isFinishing);
        // 10003 is the result code the page is expected to return after the application succeeds.
        assertEquals(10003, shadowOf(apply).getResultCode());
        JsonArray houses = server.houses(server.user("13800001581").get("memberId").getAsString());
        JsonObject house = houses.get(0).getAsJsonObject();
        assertEquals("158101", house.getAsJsonObject("room").get("id").getAsString());
        assertEquals(4, house.get("hkIndentity").getAsInt());
        assertEquals(0, house.get("auditStatus").getAsInt());
        // effectMonthNum is stored as a string, so it is compared with "6", not with 6.
        assertEquals("6", house.get("effectMonthNum").getAsString());
    }
}
