package com.taldabex.community.business.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.taldabex.cloud.business.activity.PropertyReportedDetailActivity;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.business.mine.house.activity.MineHouseSelectedActivity;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.ManagerEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * A repair reported for a chosen room and kind of repair (sent without a kind, it is refused),
 * then listed among the user's reports and shown in the report's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerNewPostRepairActivityTest {

    @After
    public void signOut() {
        ManagerRig.signOut();
    }

    @Test
    public void aRepairPostedShowsInMyReportsAndItsDetail() throws Exception {
        final AppServer server = AppRig.server();
        LoginBean login = ManagerRig.signIn("13600000043", "p43");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openNewPostRepairDirect(home, new ArrayList<Integer>());
        Intent intent = shadowOf(home).getNextStartedActivity();
        final ManagerNewPostRepairActivity form =
                Robolectric.buildActivity(ManagerNewPostRepairActivity.class, intent).setup().get();

        // the user picks the room to repair
        form.findViewById(R.id.room_name).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(MineHouseSelectedActivity.class.getName(), pick.getComponent().getClassName());
        BrickRoomBean room = new BrickRoomBean();
        room.setId("r43");
        room.setProjectId("p43");
        room.setBuildingName("3栋");
        room.setDesc("1单元101");
        BrickBindingRoomBean bound = new BrickBindingRoomBean();
        bound.setRoom(room);
        bound.setAuditStatus(1);
        bound.setHkIndentity(1);
        shadowOf(form).receiveResult(pick, MineHouseSelectedActivity.RESULT_SELECTED,
                new Intent().putExtra("selectedRoom", bound));
        final GridView kinds = form.findViewById(R.id.function_type_gridview);
        AppRig.await(() -> kinds.getAdapter() != null && kinds.getAdapter().getCount() > 0);

        // sent before a kind of repair is chosen: refused, nothing posted
        int before = server.posted(ManagerEndpoints.APPLY_REPORT).size();
        form.findViewById(R.id.submit_btn).performClick();
        assertEquals(form.getString(R.string.manager_post_repair_select_child_type), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.posted(ManagerEndpoints.APPLY_REPORT).size());

        kinds.performItemClick(kinds.getChildAt(0), 0, 0);
        ((EditText) form.findViewById(R.id.supplement_et)).setText("厨房水管漏水");
        form.findViewById(R.id.submit_btn).performClick();
        AppRig.await(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent history = shadowOf(form).getNextStartedActivity();
        assertEquals(ManagerAccidentHistoryActivity.class.getName(), history.getComponent().getClassName());

        // my reports
        final ManagerAccidentHistoryActivity reports =
                Robolectric.buildActivity(ManagerAccidentHistoryActivity.class, history).setup().get();
        AppRig.await(() -> ManagerRig.shows(reports.findViewById(R.id.accident_history_list), "厨房水管漏水"));

        // the report's detail, as the board and the message list open it
        String id = ManagerRig.call(ManagerEndpoints.MY_REPORTS, "{\"pageNo\":1,\"pageSize\":10}", login.getUserToken())
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        PageNavigator.openPropertyReportedDetail(reports, id);
        Intent open = shadowOf(reports).getNextStartedActivity();
        final PropertyReportedDetailActivity detail =
                Robolectric.buildActivity(PropertyReportedDetailActivity.class, open).setup().get();
        AppRig.await(() -> ManagerRig.shows(detail.getWindow().getDecorView(), "厨房水管漏水"));
        assertTrue(ManagerRig.shows(detail.getWindow().getDecorView(), "水电维修"));
    }
}
