/*
 * Follows an invitation from the QR skip to the issued record. SkipDispatcher.handleQrCode with
 * the INVITE payload checks the rooms UserInfoUtil fetched from the server. With only a tenant's
 * room it shows a refusal dialog and starts nothing; after an owner's room is added it starts the
 * invitation screen with a permission list. That screen refuses a confirm with no room. With a
 * room from the house picker and the confirm dialog accepted, it opens the QR code page, and the
 * invitation comes first in the server's history.
 */
package com.taldabex.community.business.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.business.mine.house.activity.MineHouseSelectedActivity;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.taldabex.community.room.binding.PermissionConstants;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.server.ManagerEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Inviting someone to the user's room: the opener lets only an owner's or family member's room
 * in; without a chosen room it is refused; for a chosen room, the confirmed invitation is issued
 * by the server, its QR code page opens and it is in the history.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerInvitationActivityTest {

    /**
     * The same payload is dispatched twice, before and after an owner's room is added, so any
     * difference in outcome comes from the rooms alone.
     */
    private static final String INVITE = "{\"entity\":{\"skno\":4220,\"availablePermission\":true}}";

    @After
    public void signOut() {
        ManagerRig.signOut();
    }

    @Test
    public void aNamedInvitationIsIssuedForTheRoom() throws Exception {
        LoginBean login = ManagerRig.signIn("13600000046", "p46");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // the role-gated opener (skip 4220, inviting friends) reads the member's rooms: a tenant's room is refused
        AppRig.server().addHouse("13600000046", "p46", "r46t", "3栋101", 4);
        // Loading is asynchronous; waiting on the room list's size keeps the dispatch from reading
        // an older list.
        UserInfoUtil.getUserHouseInfoFromServer(home);
        AppRig.await(() -> UserInfoUtil.getRoomList().size() == 1);
        SkipDispatcher.getInstance().handleQrCode(home, INVITE);
        // The refusal comes as a dialog, not a toast, and the next assertion shows no activity
        // starts.
        assertTrue(ManagerRig.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "只有 业主,家庭成员 有权限"));
        assertNull(shadowOf(home).getNextStartedActivity());
        AppRig.server().addHouse("13600000046", "p46", "r46", "5栋201", 1);
        UserInfoUtil.getUserHouseInfoFromServer(home);
        // The count rises to 2 because the tenant room stays listed beside the new owner room.
        AppRig.await(() -> UserInfoUtil.getRoomList().size() == 2);
        SkipDispatcher.getInstance().handleQrCode(home, INVITE);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The started intent carries the permission list [1, 2] under
        // PermissionConstants.PERMISSION_KEY, and the invitation screen is built from this same
        // intent.
        assertEquals(Arrays.asList(1, 2), intent.getIntegerArrayListExtra(PermissionConstants.PERMISSION_KEY));
        // Pending work is run first, so the clearing below is the last change to the bound rooms
        // before the screen opens.
        AppRig.settle();
        RoomBindingManager.getInstance().clearRooms(); // no room chosen yet
        final ManagerInvitationActivity invite =
                Robolectric.buildActivity(ManagerInvitationActivity.class, intent).setup().get();

        ((EditText) invite.findViewById(R.id.nameEt)).setText("李四");
        // The name is already filled in, so the toast can only come from the missing room.
        invite.findViewById(R.id.confiremBt).performClick();
        assertEquals("请选择房屋", ShadowToast.getTextOfLatestToast());

        invite.findViewById(R.id.roomTv).performClick();
        Intent pick = shadowOf(invite).getNextStartedActivity();
        BrickRoomBean room = new BrickRoomBean();
        room.setId("r46");
        room.setProjectId("p46");
        room.setBuildingName("5栋");
        room.setName("201");
        BrickBindingRoomBean bound = new BrickBindingRoomBean();
        bound.setRoom(room);
        // Identity 1 matches the owner room added on the server; building name and room name are
        // set as well as the ids.
        bound.setHkIndentity(1);
        shadowOf(invite).receiveResult(pick, MineHouseSelectedActivity.RESULT_SELECTED,
                new Intent().putExtra("selectedRoom", bound));
        invite.findViewById(R.id.confiremBt).performClick();
        // The confirm opens a dialog, and its positive button is clicked so the issuing the wait
        // below expects goes ahead.
        ShadowDialog.getLatestDialog().findViewById(com.taldabex.qddialog.R.id.dialog_positive).performClick();

        // Issuing runs in the background; the wait ends once the QR code page has been started.
        AppRig.await(() -> shadowOf(invite).peekNextStartedActivity() != null);
        assertEquals(ManagerInvitationQRCodeActivity.class.getName(),
                shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
        // Element 0 of the history list is taken as the newest entry, the invitation just issued.
        JsonObject issued = ManagerRig.call(ManagerEndpoints.INVITE_HISTORY, "{}", login.getUserToken())
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("李四", issued.get("name").getAsString());
        assertEquals("r46", issued.getAsJsonObject("room").get("id").getAsString());
    }
}
