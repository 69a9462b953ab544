package com.taldabex.community.business.community.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.community.CommunityRig;
import com.taldabex.community.router.PageNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The neighbourhood's activities, as a person's page opens them (PageNavigator.openActiveList):
 * the activities published on the server are listed, and the publish button leads to publishing
 * one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class CommunityActiveListActivityTest {

    @After
    public void signOut() {
        CommunityRig.signOut();
    }

    @Test
    public void listsThePublishedActivities() throws Exception {
        LoginBean organiser = CommunityRig.signIn("业委会老钱");
        long now = System.currentTimeMillis();
        JsonObject activity = new JsonObject();
        activity.addProperty("activityTitle", "周末亲子读书会");
        activity.addProperty("activityAddr", "会所二楼");
        // Begin and end lie one and two days ahead, at 86400000 ms a day.
        activity.addProperty("activityBeginTime", now + 86400000L);
        activity.addProperty("activityEndTime", now + 2 * 86400000L);
        CommunityRig.call("/api/json/communityActivities/publishActivity", activity, organiser.getUserToken());
        CommunityRig.signIn("小郑");

        CommunityActiveListActivity list = CommunityRig.open(CommunityActiveListActivity.class,
                from -> PageNavigator.openActiveList(from, null));
        View root = list.getWindow().getDecorView();
        AppRig.await(() -> CommunityRig.shows(root, "周末亲子读书会"));

        list.findViewById(R.id.iv_publish).performClick();
        // The started activity is read straight after the click, with no idle or await, so the
        // publish button must start it synchronously.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(PublishAcActivity.class.getName(), next.getComponent().getClassName());
    }
}
