/*
 * Publishes a topic as an organiser, then, as a neighbour, publishes one post with parentTopicId
 * set to that topic and one post without it. It opens the topic as a third user via
 * PageNavigator.openPostsDetail. The page must show the topic title and the post under it, and
 * must not show the unrelated post.
 */
package com.taldabex.community.content.view;

import static org.junit.Assert.assertFalse;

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
 * A discussion topic, as a topic list opens it (PageNavigator.openPostsDetail): the topic from the
 * server shows with the neighbours' posts under it, and not the posts under other topics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class TopicDetailFragmentTest {

    private static final String PUBLISH = "/api/json/neighbor/publishTopic";

    @After
    public void signOut() {
        CommunityRig.signOut();
    }

    @Test
    public void showsTheTopicWithItsPosts() throws Exception {
        LoginBean organiser = CommunityRig.signIn("业委会");
        JsonObject topic = new JsonObject();
        topic.addProperty("topicTitle", "小区停车难，大家怎么看");
        topic.addProperty("topicContent", "<p>欢迎讨论</p>");
        topic.addProperty("subTopicType", 2);
        CommunityRig.call(PUBLISH, topic, organiser.getUserToken());
        JsonObject flow = CommunityRig.call("/api/json/neighbor/getTopicFlow", new JsonObject(), null);
        // The topicId is taken from index 0 of the flow right after the topic is published, before
        // either post exists.
        String topicId = flow.getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("topicId").getAsString();
        LoginBean neighbour = CommunityRig.signIn("老魏");
        JsonObject answer = new JsonObject();
        answer.addProperty("topicContent", "建议错峰共享车位");
        // parentTopicId ties this post to the topic; the next post leaves it out, so that post is
        // the one that must stay off the page.
        answer.addProperty("parentTopicId", topicId);
        CommunityRig.call(PUBLISH, answer, neighbour.getUserToken());
        JsonObject elsewhere = new JsonObject();
        elsewhere.addProperty("topicContent", "今天天气不错");
        CommunityRig.call(PUBLISH, elsewhere, neighbour.getUserToken());
        CommunityRig.signIn("小严");

        CommunityPostsDetailActivity detail = CommunityRig.open(CommunityPostsDetailActivity.class,
                from -> PageNavigator.openPostsDetail(from, topicId));
        View root = detail.getWindow().getDecorView();
        AppRig.await(() -> CommunityRig.shows(root, "小区停车难，大家怎么看") && CommunityRig.shows(root, "建议错峰共享车位"));
        // Absence is asserted only after the awaited texts show, so the page has already loaded
        // when this runs.
        assertFalse(CommunityRig.shows(root, "今天天气不错"));
    }
}
