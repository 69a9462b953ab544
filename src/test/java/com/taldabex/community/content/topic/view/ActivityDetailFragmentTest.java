/*
 * Publishes an activity as one signed-in user, reads its id back from the activity list, then
 * signs in as a different user and opens the posts detail through PageNavigator.openPostsDetail
 * with that id. The test passes once the page shows both the title and the address the server
 * stored, and the @After hook signs out so the next test starts with no user.
 */
package com.taldabex.community.content.topic.view;

import android.view.View;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.community.CommunityRig;
import com.taldabex.community.business.community.activity.CommunityPostsDetailActivity;
import com.taldabex.community.router.PageNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * An activity among the topics, as a topic list opens it (PageNavigator.openPostsDetail): the
 * activity's title and place from the server show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class ActivityDetailFragmentTest {

    @After
    public void signOut() {
        CommunityRig.signOut();
    }

    @Test
    public void showsTheActivity() throws Exception {
        LoginBean organiser = CommunityRig.signIn("物业小唐");
        long now = System.currentTimeMillis();
        JsonObject activity = new JsonObject();
        activity.addProperty("activityTitle", "消防演练");
        activity.addProperty("activityAddr", "北门广场");
        // The activity begins one day after now and ends two days after: 86400000 ms is 24 × 60 ×
        // 60 × 1000, so with now = 0 the window runs from 86400000 to 172800000.
        activity.addProperty("activityBeginTime", now + 86400000L);
        activity.addProperty("activityEndTime", now + 2 * 86400000L);
        CommunityRig.call("/api/json/communityActivities/publishActivity", activity, organiser.getUserToken());
        JsonObject list = CommunityRig.call("/api/json/communityActivities/findActivityListByParams", new JsonObject(), null);
        // The id is read from the first element of data.list, which the test takes to be the
        // activity it has just published.
        String activityId = list.getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        // Signing in as someone else means the page is viewed by a user other than the publisher.
        CommunityRig.signIn("小苏");

        CommunityPostsDetailActivity detail = CommunityRig.open(CommunityPostsDetailActivity.class,
                from -> PageNavigator.openPostsDetail(from, activityId));
        View root = detail.getWindow().getDecorView();
        // Both texts arrive from the server after the screen opens, so the check is handed to
        // AppRig.await instead of being asserted once.
        AppRig.await(() -> CommunityRig.shows(root, "消防演练") && CommunityRig.shows(root, "北门广场"));
    }
}
