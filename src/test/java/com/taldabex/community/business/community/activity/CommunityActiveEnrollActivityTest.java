package com.taldabex.community.business.community.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.community.CommunityRig;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.router.PageNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Who signed up for an activity, as the activity's member row opens it
 * (PageNavigator.openActiveEnroll): the neighbours enrolled on the server are listed, with the
 * count handed in by the opener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class CommunityActiveEnrollActivityTest {

    @After
    public void signOut() {
        CommunityRig.signOut();
    }

    @Test
    public void listsTheEnrolledNeighbours() throws Exception {
        LoginBean organiser = CommunityRig.signIn("社区小蔡");
        long now = System.currentTimeMillis();
        JsonObject activity = new JsonObject();
        activity.addProperty("activityTitle", "端午包粽子");
        // 86400000 ms is one day, so the activity begins a day from now and ends two days from
        // now.
        activity.addProperty("activityBeginTime", now + 86400000L);
        activity.addProperty("activityEndTime", now + 2 * 86400000L);
        CommunityRig.call("/api/json/communityActivities/publishActivity", activity, organiser.getUserToken());
        JsonObject list = CommunityRig.call("/api/json/communityActivities/findActivityListByParams", new JsonObject(), null);
        // Only one activity is published in this test, so the first row of the list is taken as
        // its id.
        String activityId = list.getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        JsonObject enroll = new JsonObject();
        enroll.addProperty("topicId", activityId);
        enroll.addProperty("personCount", 1);
        CommunityRig.call("/api/json/neighbor/enroll", enroll, CommunityRig.signIn("刘奶奶").getUserToken());
        CommunityRig.call("/api/json/neighbor/enroll", enroll, CommunityRig.signIn("陈叔叔").getUserToken());
        // Each signIn replaces the session kept in UserCache, so the page opens as this viewer
        // rather than as either enrollee.
        CommunityRig.signIn("小朱");

        CommunityActiveEnrollActivity members = CommunityRig.open(CommunityActiveEnrollActivity.class,
                from -> PageNavigator.openActiveEnroll(from, activityId, CommunityEnums.EnrollOrPraise.ENROLL, "2"));
        View root = members.getWindow().getDecorView();
        AppRig.await(() -> CommunityRig.shows(root, "刘奶奶") && CommunityRig.shows(root, "陈叔叔"));
        // The right button shows the count "2" handed to openActiveEnroll, and it is checked only
        // once both names have loaded.
        assertEquals("2", members.getRightBtn().getText().toString());
    }
}
