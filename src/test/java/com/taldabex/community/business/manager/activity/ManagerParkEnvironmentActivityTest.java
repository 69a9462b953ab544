/*
 * Drives the park-environment report screen twice, each time through the accident history's add
 * button. With no room bound, submit only toasts. After the server gets a house and the room list
 * is fetched again, submit posts a report for that room, finishes and opens the history. The room
 * binding manager is a shared singleton, so its rooms are cleared before the first attempt and
 * again in teardown.
 */
package com.taldabex.community.business.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.manager.ManagerRig;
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
import java.util.List;

/**
 * A park environment report, opened from its report history's add button: refused without a room;
 * with one, sent for that room with the chosen kind's wording, then the history opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerParkEnvironmentActivityTest {

    @After
    public void signOut() {
        // Rooms are cleared before sign-out so the singleton's room list does not carry into
        // another test.
        RoomBindingManager.getInstance().clearRooms();
        ManagerRig.signOut();
    }

    /**
     * Each step reads the activity started by the screen before it, so the order navigate,
     * history, add click, report must be kept.
     */
    private ManagerParkEnvironmentActivity open(Activity home, ArrayList<Integer> permissions) {
        PageNavigator.openAccidentHistory(home, permissions, "PARK_ENVIRONMENT");
        ManagerAccidentHistoryActivity history = AppRig.next(home, ManagerAccidentHistoryActivity.class);
        history.findViewById(R.id.add_accident_button).performClick();
        return AppRig.next(history, ManagerParkEnvironmentActivity.class);
    }

    @Test
    public void aReportIsSentForTheRoom() throws Exception {
        ArrayList<Integer> permissions = new ArrayList<>();
        ManagerRig.signIn("13600000064", "p64");
        // Cleared here so the first open really has no room, whatever earlier tests left behind.
        RoomBindingManager.getInstance().clearRooms();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ManagerParkEnvironmentActivity roomless = open(home, permissions);
        roomless.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择房间", ShadowToast.getTextOfLatestToast());

        AppRig.server().addHouse("13600000064", "p64", "r64", "4单元401", 1);
        // Fetching again lets the house just added on the server become the default room. The
        // await holds the reopen until that room exists, because a screen opened earlier still has
        // no room.
        RoomBindingManager.getInstance().fetchRoomsWithCallback(null);
        AppRig.await(() -> RoomBindingManager.getInstance().getDefaultRoom(permissions) != null);
        final ManagerParkEnvironmentActivity park = open(home, permissions);
        ((EditText) park.findViewById(R.id.et_supplement)).setText("东门草坪枯了");
        park.findViewById(R.id.btn_submit).performClick();
        AppRig.await(park::isFinishing);
        List<JsonObject> sent = AppRig.server().posted(ManagerEndpoints.APPLY_REPORT);
        // The last posted report is the one this submit sent; the endpoint may hold earlier posts.
        JsonObject report = sent.get(sent.size() - 1);
        assertEquals("r64", report.get("roomId").getAsString());
        // The expected content is the fixed wording for the park-environment kind, followed
        // directly by the supplement typed above.
        assertEquals("我要园区绿化，请提供帮助。东门草坪枯了", report.get("content").getAsString());
        assertEquals(ManagerAccidentHistoryActivity.class.getName(),
                shadowOf(park).getNextStartedActivity().getComponent().getClassName());
    }
}
