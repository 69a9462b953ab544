package com.taldabex.community.business.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.business.mine.house.activity.MineHouseSelectedActivity;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.ManagerEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * A common household service (unblocking a drain): refused without a room; for the chosen room
 * the request reaches the server as a report of that service, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerCommonFunctionActivityTest {

    @After
    public void signOut() {
        ManagerRig.signOut();
    }

    @Test
    public void aDrainServiceIsRequestedForTheRoom() throws Exception {
        String token = ManagerRig.signIn("13600000052", "p52").getUserToken();
        // With the room cache emptied, the screen has no room to start with, so the first submit
        // meets none.
        RoomBindingManager.getInstance().clearRooms();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The empty list is the second argument; the service is chosen by the PIPELINE_DREDGE
        // constant.
        PageNavigator.openCommonFunction(home, new ArrayList<Integer>(), ManagerCommonFunctionActivity.PIPELINE_DREDGE);
        Intent intent = shadowOf(home).getNextStartedActivity();
        final ManagerCommonFunctionActivity service =
                Robolectric.buildActivity(ManagerCommonFunctionActivity.class, intent).setup().get();

        service.findViewById(R.id.submit_btn).performClick();
        // The toast's wording for a missing room differs from the report screen's.
        assertEquals("请选择房间", ShadowToast.getTextOfLatestToast());

        service.findViewById(R.id.room_name).performClick();
        Intent pick = shadowOf(service).getNextStartedActivity();
        // The room is built by hand rather than fetched. Only its id, project and display text are
        // set.
        BrickRoomBean room = new BrickRoomBean();
        room.setId("r52");
        room.setProjectId("p52");
        room.setShowDesc("7栋-1单元-301");
        BrickBindingRoomBean bound = new BrickBindingRoomBean();
        bound.setRoom(room);
        // Played back under the picker's RESULT_SELECTED code and the "selectedRoom" key, as on
        // the report screen.
        shadowOf(service).receiveResult(pick, MineHouseSelectedActivity.RESULT_SELECTED,
                new Intent().putExtra("selectedRoom", bound));
        service.findViewById(R.id.submit_btn).performClick();

        // The request goes out asynchronously; finishing marks its end.
        AppRig.await(service::isFinishing);
        JsonObject report = ManagerRig.call(ManagerEndpoints.MY_REPORTS, "{}", token)
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("我要疏通马桶，请提供帮助。", report.get("content").getAsString());
        assertEquals("r52", report.get("roomId").getAsString());
    }
}
