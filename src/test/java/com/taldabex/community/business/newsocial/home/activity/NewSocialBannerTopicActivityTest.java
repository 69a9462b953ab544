/*
 * Opens the banner topic list the way a banner tap does and checks the first request it sends: the
 * banner id given to PageHelper, and page number 1. The count of posts to the topic banner path is
 * taken first. That lets the request from this activity be found by index even when the shared
 * server already holds earlier ones.
 */
package com.taldabex.community.business.newsocial.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;


import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A banner's topic list, opened as a banner opens it (PageHelper.start2BannerTopicActivity): the
 * first page of that banner's topics is asked of the server.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSocialBannerTopicActivityTest {

    private static final String TOPIC_BANNER = "/api/json/topic/topicbanner";

    @Test
    public void asksForTheFirstPageOfTheBanner() throws Exception {
        AppServer server = AppRig.server();
        int before = server.posted(TOPIC_BANNER).size();
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        PageHelper.start2BannerTopicActivity(app, "b42");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NewSocialBannerTopicActivity.class.getName(), next.getComponent().getClassName());
        NewSocialBannerTopicActivity list = Robolectric.buildActivity(NewSocialBannerTopicActivity.class, next)
                .setup().get();

        // The test waits for one more post than before. The new one sits at index before, the
        // first post made after the count.
        AppRig.await(() -> server.posted(TOPIC_BANNER).size() > before);
        JsonObject first = server.posted(TOPIC_BANNER).get(before);
        assertEquals("b42", first.get("bannerId").getAsString());
        assertEquals(1, first.get("pageNo").getAsInt());
        // The list must still be open once its request has gone out.
        assertFalse(list.isFinishing());
    }
}
