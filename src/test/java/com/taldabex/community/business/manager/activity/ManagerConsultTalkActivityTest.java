/*
 * Drives the consult screen end to end under Robolectric. The test signs in through ManagerRig and
 * opens the screen from a blank host with PageNavigator. A first submit with no room must leave
 * the server's APPLY_REPORT log unchanged. Once a room comes back from the house picker, the
 * submit must post a report and move on to ManagerAccidentHistoryActivity. The stored report is
 * then read back from the MY_REPORTS endpoint with the signed-in user's token.
 */
package com.taldabex.community.business.manager.activity;

import static org.junit.Assert.assertEquals;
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
 * Consulting the butler: sent without a room it is refused; for a chosen room the question
 * reaches the server as a report (the request sentence of the consult type before the text) and
 * the screen goes on to the user's reports.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerConsultTalkActivityTest {

    /**
     * Runs after each test whatever its outcome, so the sign-in made here never carries over into
     * the next test.
     */
    @After
    public void signOut() {
        ManagerRig.signOut();
    }

    @Test
    public void aQuestionForARoomIsSentAsAReport() throws Exception {
        LoginBean login = ManagerRig.signIn("13600000045", "p45");
        // The bound rooms are cleared after signing in, so the screen opens with no room chosen;
        // the first refused submit depends on that.
        RoomBindingManager.getInstance().clearRooms();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The empty list is the permission list handed to the screen. The type string decides the
        // sentence placed before the user's text, as the content assertion at the end shows.
        PageNavigator.openConsultTalk(home, new ArrayList<Integer>(), "CONSULT_COMMUNICATE");
        // PageNavigator only starts the activity on the host. The intent is taken from the shadow
        // and used to build the real screen, so the extras it carries are the ones under test.
        Intent intent = shadowOf(home).getNextStartedActivity();
        final ManagerConsultTalkActivity talk =
                Robolectric.buildActivity(ManagerConsultTalkActivity.class, intent).setup().get();
        ((EditText) talk.findViewById(R.id.et_supplement)).setText("快递柜什么时候开放？");

        // The count before the click is the baseline. The refused submit must leave it unchanged,
        // so a stray post cannot hide behind the right toast.
        int before = AppRig.server().posted(ManagerEndpoints.APPLY_REPORT).size();
        talk.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择房屋", ShadowToast.getTextOfLatestToast());
        assertEquals(before, AppRig.server().posted(ManagerEndpoints.APPLY_REPORT).size());

        // Tapping the room row must launch MineHouseSelectedActivity. That page is never run; its
        // result is supplied with receiveResult instead.
        talk.findViewById(R.id.tv_selection_room).performClick();
        Intent pick = shadowOf(talk).getNextStartedActivity();
        assertEquals(MineHouseSelectedActivity.class.getName(), pick.getComponent().getClassName());
        // Only the id and the project id are set; the roomId assertion at the end shows the id r45
        // reaches the stored report.
        BrickRoomBean room = new BrickRoomBean();
        room.setId("r45");
        room.setProjectId("p45");
        BrickBindingRoomBean bound = new BrickBindingRoomBean();
        bound.setRoom(room);
        // The screen reads the picked binding from the selectedRoom extra of a RESULT_SELECTED
        // result, so both must match for the room to be taken.
        shadowOf(talk).receiveResult(pick, MineHouseSelectedActivity.RESULT_SELECTED,
                new Intent().putExtra("selectedRoom", bound));
        talk.findViewById(R.id.btn_submit).performClick();

        // The post finishes asynchronously, so the test polls until the screen has started its
        // next activity. peek leaves the intent in place for the get that follows.
        AppRig.await(() -> shadowOf(talk).peekNextStartedActivity() != null);
        assertEquals(ManagerAccidentHistoryActivity.class.getName(),
                shadowOf(talk).getNextStartedActivity().getComponent().getClassName());
        // Reads back through the server itself, taking element 0 of data.list as the report just
        // sent.
        JsonObject report = ManagerRig.call(ManagerEndpoints.MY_REPORTS, "{}", login.getUserToken())
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        // The consult sentence is followed directly by the typed text, with no space or separator
        // between them.
        assertEquals("我要咨询沟通，请提供帮助。快递柜什么时候开放？", report.get("content").getAsString());
        assertEquals("r45", report.get("roomId").getAsString());
    }
}
