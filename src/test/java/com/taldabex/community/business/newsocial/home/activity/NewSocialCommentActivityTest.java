/*
 * Exercises replying to a neighbour's comment from a theme's topic list. The first test creates a
 * topic and a comment as one member, then switches to a second member and opens the theme list. It
 * taps reply on the first comment and follows the comment screen's result back to the list, which
 * then posts the reply. The second test does the same as the comment's own author and expects no
 * screen to start. Each theme id is built from the member id, so themes left on the shared server
 * by other tests stay apart.
 */
package com.taldabex.community.business.newsocial.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.newsocial.home.adapter.NewSocialTopicAdapter;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.SocialNeighboursEndpoints;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Replying to a neighbour's comment under a topic of a theme's list: the reply tap opens the
 * comment screen (PageHelper.start2NewSocialCommentActivity) with the neighbour's name as its
 * hint, the text typed there comes back to the list, and the reply reaches the server under that
 * comment; a blank reply is not sent, and one's own comment opens no reply.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSocialCommentActivityTest {

    @After
    public void signOut() {
        // Resets the cache to an empty user after each test, because the tests switch signed-in
        // members through SignedIn.
        UserCache.setUser(new LoginCacheUserBean());
    }

    @Test
    public void aReplyReachesTheServerUnderTheComment() throws Exception {
        AppServer server = AppRig.server();
        SignedIn author = SignedIn.as("楼主老周");
        // Adding the member id to the theme id keeps this theme distinct on the shared server. The
        // list then holds exactly the single topic this test creates.
        String themeId = "pets-" + author.memberId();
        SocialNeighboursEndpoints.of(server).addTheme(themeId, "宠物");
        JsonObject topic = new JsonObject();
        topic.addProperty("themeId", themeId);
        topic.addProperty("topicType", 1);
        topic.addProperty("topicContent", "谁家的猫在楼道里");
        topic.addProperty("projectId", "p1");
        String topicId = author.call(SocialNeighboursEndpoints.ADD_TOPIC, topic)
                .getAsJsonObject("data").getAsJsonObject("entity").get("topicId").getAsString();
        JsonObject comment = new JsonObject();
        comment.addProperty("topicId", topicId);
        comment.addProperty("content", "橘色的那只");
        String commentId = author.call(SocialNeighboursEndpoints.COMMENT, comment)
                .getAsJsonObject("data").getAsJsonObject("topicComment").get("id").getAsString();
        // From here on the app runs as a second member, so the comment belongs to someone else.
        SignedIn.as("邻居小吴");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageHelper.start2NewsSocialTopicForThemeActivity(host, themeId, "宠物", true);
        NewSocialTopicForThemeActivity themes = Robolectric.buildActivity(NewSocialTopicForThemeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // the topics' list comes with the theme's answer (its fragment is added then)
        AppRig.await(() -> themes.findViewById(R.id.social_theme_listView) != null);
        ListView list = ((RefreshableListView) themes.findViewById(R.id.social_theme_listView)).getRefreshableView();
        AppRig.await(() -> list.getAdapter() != null && topics(list).getCount() == 1);

        // The reply handler is called on the adapter directly, not through a row view. The test
        // expects the call to start the comment screen for a result.
        topics(list).onReplyCommentClick(0, 0);
        ShadowActivity.IntentForResult opened = shadowOf(themes).getNextStartedActivityForResult();
        assertEquals(NewSocialCommentActivity.class.getName(), opened.intent.getComponent().getClassName());
        NewSocialCommentActivity reply = Robolectric.buildActivity(NewSocialCommentActivity.class, opened.intent).setup().get();
        EditText text = (EditText) reply.findViewById(R.id.et_content);
        // The hint carries the comment author's name, who here is also the topic's author.
        assertEquals("楼主老周", text.getHint().toString());

        // A reply of spaces only must leave the screen open when send is tapped.
        text.setText("   ");
        reply.findViewById(R.id.iv_send_comment).performClick();
        assertFalse(reply.isFinishing());

        text.setText("已经找到主人了");
        reply.findViewById(R.id.iv_send_comment).performClick();
        assertTrue(reply.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
        // The count is taken after the reply screen closes but before its result reaches the list.
        // The next post to the comment path is therefore the reply.
        int before = server.posted(SocialNeighboursEndpoints.COMMENT).size();
        shadowOf(themes).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(reply).getResultIntent());
        AppRig.await(() -> server.posted(SocialNeighboursEndpoints.COMMENT).size() > before);
        JsonObject sent = server.posted(SocialNeighboursEndpoints.COMMENT).get(before);
        assertEquals(topicId, sent.get("topicId").getAsString());
        // The reply is tied to the comment by pCommentId, which holds the id returned when the
        // comment was made.
        assertEquals(commentId, sent.get("pCommentId").getAsString());
        assertEquals("已经找到主人了", sent.get("content").getAsString());
    }

    @Test
    public void ownCommentOpensNoReply() throws Exception {
        SignedIn me = SignedIn.as("楼主老孙");
        String themeId = "sport-" + me.memberId();
        SocialNeighboursEndpoints.of(AppRig.server()).addTheme(themeId, "运动");
        JsonObject topic = new JsonObject();
        topic.addProperty("themeId", themeId);
        topic.addProperty("topicContent", "周末打球");
        topic.addProperty("projectId", "p1");
        String topicId = me.call(SocialNeighboursEndpoints.ADD_TOPIC, topic)
                .getAsJsonObject("data").getAsJsonObject("entity").get("topicId").getAsString();
        JsonObject comment = new JsonObject();
        comment.addProperty("topicId", topicId);
        comment.addProperty("content", "九点开始");
        me.call(SocialNeighboursEndpoints.COMMENT, comment);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageHelper.start2NewsSocialTopicForThemeActivity(host, themeId, "运动", true);
        NewSocialTopicForThemeActivity themes = Robolectric.buildActivity(NewSocialTopicForThemeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // the topics' list comes with the theme's answer (its fragment is added then)
        AppRig.await(() -> themes.findViewById(R.id.social_theme_listView) != null);
        ListView list = ((RefreshableListView) themes.findViewById(R.id.social_theme_listView)).getRefreshableView();
        AppRig.await(() -> list.getAdapter() != null && topics(list).getCount() == 1);
        // Drains every activity the list started before the tap, so the null check afterwards
        // concerns the tap alone.
        while (shadowOf(themes).getNextStartedActivityForResult() != null) {
            // what was started before the tap
        }
        topics(list).onReplyCommentClick(0, 0);
        // Tapping reply on one's own comment must start nothing.
        assertNull(shadowOf(themes).getNextStartedActivityForResult());
    }

    /**
     * The list's adapter is a HeaderViewListAdapter, and the topic adapter is taken from inside it
     * to reach the reply handler. The casts fail if either adapter is of another type.
     */
    private static NewSocialTopicAdapter topics(ListView list) {
        return (NewSocialTopicAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }
}
