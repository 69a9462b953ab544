/*
 * Launches the tag topic list through PageHelper with theme "1", tag "t7" and a display name, then
 * watches the test server's record of posts to the tag-topic path. The count taken before the
 * launch marks where this screen's first request lands in that shared record. The test checks that
 * request's themeId, tagId and pageNo, and that the screen stays open.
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

import java.util.List;

/**
 * A tag's topic list, opened as a topic's tag opens it (PageHelper.start2TagTopicActivity): the
 * first page of that theme's tag is asked of the server.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSocialTagTopicListActivityTest {

    /**
     * The path the test server records tag-topic posts under, written out here as a literal.
     */
    private static final String TAG_TOPIC = "/api/json/topic/tagtopic";

    @Test
    public void asksForTheFirstPageOfTheTag() throws Exception {
        AppServer server = AppRig.server();
        // Earlier tests may already have posted to this path, so only requests after this index
        // count.
        int before = server.posted(TAG_TOPIC).size();
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        PageHelper.start2TagTopicActivity(app, "1", "t7", "遛狗");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NewSocialTagTopicListActivity.class.getName(), next.getComponent().getClassName());
        NewSocialTagTopicListActivity list = Robolectric.buildActivity(NewSocialTagTopicListActivity.class, next)
                .setup().get();

        AppRig.await(() -> server.posted(TAG_TOPIC).size() > before);
        List<JsonObject> asked = server.posted(TAG_TOPIC);
        // asked.get(before) is the first request made after the launch; with 3 earlier posts, for
        // example, it is index 3.
        JsonObject first = asked.get(before);
        assertEquals("1", first.get("themeId").getAsString());
        assertEquals("t7", first.get("tagId").getAsString());
        // The first load asks for page 1, so paging here starts at 1, not 0.
        assertEquals(1, first.get("pageNo").getAsInt());
        assertFalse(list.isFinishing());
    }
}
