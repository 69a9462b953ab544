package com.taldabex.community.business.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.community.CommunityRig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A neighbourhood activity, as a skip link opens it (PageNavigator.openActivityDetail): the
 * activity from the server shows, and joining it signs the user up on the server, after which the
 * page counts the user in; an activity that is over cannot be joined.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class ActivityDetailActivityTest {

    private static final String ENROLL = "/api/json/neighbor/enroll";
    private static final long DAY = 24L * 60 * 60 * 1000;

    @After
    public void signOut() {
        CommunityRig.signOut();
    }

    /** An activity that the organiser publishes on the server; returns its id. */
    private String publishActivity(String title, long begin, long end) throws Exception {
        LoginBean organiser = CommunityRig.signIn("物业小刘");
        JsonObject activity = new JsonObject();
        activity.addProperty("activityTitle", title);
        activity.addProperty("activityAddr", "小区广场");
        activity.addProperty("activityBeginTime", begin);
        activity.addProperty("activityEndTime", end);
        CommunityRig.call("/api/json/communityActivities/publishActivity", activity, organiser.getUserToken());
        JsonObject list = CommunityRig.call("/api/json/communityActivities/findActivityListByParams", new JsonObject(), null);
        return list.getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
    }

    private ActivityDetailActivity open(String activityId) {
        return CommunityRig.open(ActivityDetailActivity.class, from -> PageNavigator.openActivityDetail(from, activityId));
    }

    @Test
    public void joiningSignsTheUserUp() throws Exception {
        AppServer server = AppRig.server();
        long now = System.currentTimeMillis();
        String activityId = publishActivity("中秋游园会", now + DAY, now + 2 * DAY);
        CommunityRig.signIn("小周");

        ActivityDetailActivity detail = open(activityId);
        View root = detail.getWindow().getDecorView();
        AppRig.await(() -> CommunityRig.shows(root, "中秋游园会") && CommunityRig.shows(root, "0人参与"));
        assertTrue(CommunityRig.shows(root, "小区广场"));

        int before = server.posted(ENROLL).size();
        detail.findViewById(R.id.tv_right_btn).performClick();
        AppRig.await(() -> CommunityRig.shows(root, "1人参与"));
        assertEquals(activityId, server.posted(ENROLL).get(before).get("topicId").getAsString());
        assertEquals(detail.getString(R.string.activity_btn_go_ing_already),
                ((TextView) detail.findViewById(R.id.tv_right_btn)).getText().toString());
    }

    @Test
    public void anActivityThatIsOverCannotBeJoined() throws Exception {
        long now = System.currentTimeMillis();
        String activityId = publishActivity("上周的义诊", now - 3 * DAY, now - 2 * DAY);
        CommunityRig.signIn("小吴");

        ActivityDetailActivity detail = open(activityId);
        View root = detail.getWindow().getDecorView();
        AppRig.await(() -> CommunityRig.shows(root, "上周的义诊"));
        assertFalse(detail.findViewById(R.id.tv_right_btn).isEnabled());
    }
}
