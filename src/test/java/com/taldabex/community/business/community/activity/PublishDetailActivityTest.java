/*
 * Checks a post's detail page on a 360 by 1000 dp screen. One member first publishes a post and a
 * comment straight to the in-process server. A second member then opens the page by the post's id
 * and sends comments from the bottom input. The count of recorded comments is taken before
 * sending, so the test can prove that exactly one request came from the two taps.
 */
package com.taldabex.community.business.community.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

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
 * A post's detail, as the post list opens it (PageNavigator.openPublishDetail): the post and its
 * comments from the server show, a comment typed under it reaches the server, and a blank one is
 * not sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class PublishDetailActivityTest {

    /**
     * Path under which the server records each added comment.
     */
    private static final String ADD_COMMENT = "/api/json/neighbor/addComment";

    @After
    public void signOut() {
        CommunityRig.signOut();
    }

    @Test
    public void showsThePostWithItsCommentsAndSendsAComment() throws Exception {
        AppServer server = AppRig.server();
        LoginBean neighbour = CommunityRig.signIn("王阿姨");
        JsonObject post = new JsonObject();
        post.addProperty("topicContent", "谁家的快递放错门口了");
        CommunityRig.call("/api/json/neighbor/publishTopic", post, neighbour.getUserToken());
        // The topic flow is fetched without a token, and the first entry's topicId is taken as the
        // post just published.
        JsonObject flow = CommunityRig.call("/api/json/neighbor/getTopicFlow", new JsonObject(), null);
        String topicId = flow.getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("topicId").getAsString();
        JsonObject comment = new JsonObject();
        comment.addProperty("topicId", topicId);
        comment.addProperty("content", "是三楼的");
        // The comment is added under the author's token before the viewer signs in, so it is
        // already on the server when the page loads.
        CommunityRig.call(ADD_COMMENT, comment, neighbour.getUserToken());
        CommunityRig.signIn("小陈");

        PublishDetailActivity detail = CommunityRig.open(PublishDetailActivity.class,
                from -> PageNavigator.openPublishDetail(from, topicId));
        View root = detail.getWindow().getDecorView();
        AppRig.await(() -> CommunityRig.shows(root, "谁家的快递放错门口了") && CommunityRig.shows(root, "是三楼的"));

        int before = server.posted(ADD_COMMENT).size();
        EditText input = detail.findViewById(R.id.et_bottom_content);
        // A text of only spaces counts as blank, and tapping send on it must not produce a
        // request.
        input.setText("   ");
        detail.findViewById(R.id.tv_bottom_send_btn).performClick();
        input.setText("已经拿走了，谢谢");
        detail.findViewById(R.id.tv_bottom_send_btn).performClick();
        AppRig.await(() -> server.posted(ADD_COMMENT).size() > before);
        // Exactly one new record after both taps shows the blank comment was dropped; had it been
        // sent, the count would be before + 2.
        assertEquals(before + 1, server.posted(ADD_COMMENT).size());
        JsonObject sent = server.posted(ADD_COMMENT).get(before);
        assertEquals(topicId, sent.get("topicId").getAsString());
        assertEquals("已经拿走了，谢谢", sent.get("content").getAsString());
    }
}
