/*
 * Publishes a post as one neighbour, opens it as a second user via PageNavigator.openPostsDetail,
 * and once its content shows, taps the praise button twice. Only one handle-praise post may reach
 * the server, and it must carry the topicId. A tap on the comment field must then start the
 * comment submit activity with the same topicId as its extra, read from Robolectric's record of
 * started activities.
 */
package com.taldabex.community.content.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.community.CommunityRig;
import com.taldabex.community.business.community.activity.CommunityCommentSubmitActivity;
import com.taldabex.community.business.community.activity.CommunityPostsDetailActivity;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A neighbour's post, as a topic list opens it (PageNavigator.openPostsDetail): the post from the
 * server shows, a praise reaches the server and counts, and a second tap on the praised post sends
 * nothing more; the comment field under it opens the comment box for this post.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class PostDetailFragmentTest {

    private static final String PRAISE = "/api/json/neighbor/handlePraise";

    @After
    public void signOut() {
        CommunityRig.signOut();
    }

    @Test
    public void aPraiseReachesTheServerOnce() throws Exception {
        AppServer server = AppRig.server();
        LoginBean neighbour = CommunityRig.signIn("老许");
        JsonObject post = new JsonObject();
        post.addProperty("topicContent", "楼下新开了一家面包店");
        post.addProperty("subTopicType", 5);
        CommunityRig.call("/api/json/neighbor/publishTopic", post, neighbour.getUserToken());
        JsonObject flow = CommunityRig.call("/api/json/neighbor/getTopicFlow", new JsonObject(), null);
        String topicId = flow.getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("topicId").getAsString();
        CommunityRig.signIn("小沈");

        CommunityPostsDetailActivity detail = CommunityRig.open(CommunityPostsDetailActivity.class,
                from -> PageNavigator.openPostsDetail(from, topicId));
        View root = detail.getWindow().getDecorView();
        AppRig.await(() -> CommunityRig.shows(root, "楼下新开了一家面包店"));

        // The praise count before the taps lets the test read the request at index before and
        // check that exactly one was added.
        int before = server.posted(PRAISE).size();
        detail.findViewById(R.id.community_social_buttons_good).performClick();
        // Waiting for the button to show 1 makes sure the first praise has been answered before
        // the second tap.
        AppRig.await(() -> CommunityRig.shows(root.findViewById(R.id.community_social_buttons_good), "1"));
        detail.findViewById(R.id.community_social_buttons_good).performClick();
        // The second tap is expected to send nothing, and this await with a constant true
        // condition comes before the count, so the check does not run straight after the click.
        AppRig.await(() -> true);
        assertEquals(before + 1, server.posted(PRAISE).size());
        assertEquals(topicId, server.posted(PRAISE).get(before).get("topicId").getAsString());

        detail.findViewById(R.id.comment_content_et).performClick();
        // getNextStartedActivity returns the intent the click started without launching it, so its
        // target class and extras can be read.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommunityCommentSubmitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(topicId, next.getStringExtra("topicId"));
    }
}
