/*
 * Before each test, a fresh member registers and posts one topic, and its id is kept. Each test
 * then opens the detail screen through PageHelper.start2NewSocialTopicDetail via AppRig.open.
 * Checks read the test server's recorded posts to the detail and comment endpoints, the text under
 * the window's decor view, the right title button and the dialog it opens, toasts, and the
 * fragment in the detail container.
 */
package com.taldabex.community.business.newsocial.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.community.CommunityRig;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.SocialNeighboursEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A neighbour's topic, opened as the feed opens it (PageHelper.start2NewSocialTopicDetail): the
 * detail shows the topic from the server, and a comment typed under it reaches the server; its
 * bar's 更多 opens the topic's menu; an empty comment is not sent; a topic gone from the server is
 * reported, not shown.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSocialTopicDetailActivityTest {

    /**
     * Both fields are set again before each test; topicId is the id the server returned for the
     * topic posted there.
     */
    private AppServer server;
    private String topicId;

    @Before
    public void signInAndPostATopic() throws Exception {
        server = AppRig.server();
        // Only the login token of the registered member is used; it is passed to call explicitly.
        LoginBean bean = SignedIn.register("邻居小王").login;

        JsonObject topic = new JsonObject();
        topic.addProperty("themeId", "1");
        topic.addProperty("topicType", 1);
        topic.addProperty("topicContent", "楼下的桂花开了");
        JsonObject added = SignedIn.call(SocialNeighboursEndpoints.ADD_TOPIC, topic, bean.getUserToken()).getAsJsonObject("data");
        // The add-topic reply may hold its fields under "entity" or directly in "data"; either
        // shape yields topicId.
        JsonObject added2 = added.has("entity") ? added.getAsJsonObject("entity") : added;
        topicId = added2.get("topicId").getAsString();
    }

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    private NewSocialTopicDetailActivity open(String id) throws Exception {
        return AppRig.open(NewSocialTopicDetailActivity.class, app -> PageHelper.start2NewSocialTopicDetail(app, id));
    }

    @Test
    public void showsTheTopicAndSendsAComment() throws Exception {
        NewSocialTopicDetailActivity detail = open(topicId);
        View root = detail.getWindow().getDecorView();
        AppRig.await(() -> CommunityRig.shows(root, "楼下的桂花开了"));
        List<JsonObject> asked = server.posted(SocialNeighboursEndpoints.TOPIC_DETAIL);
        // The last detail request must carry this topic's id, since earlier tests may have asked
        // for other topics.
        assertEquals(topicId, asked.get(asked.size() - 1).get("topicId").getAsString());

        // Comment requests are counted first, so that get(before) below picks the one this click
        // sent.
        int before = server.posted(SocialNeighboursEndpoints.COMMENT).size();
        ((EditText) detail.findViewById(R.id.et_content)).setText("同感，很香");
        detail.findViewById(R.id.iv_send_comment).performClick();
        AppRig.await(() -> server.posted(SocialNeighboursEndpoints.COMMENT).size() > before);
        JsonObject comment = server.posted(SocialNeighboursEndpoints.COMMENT).get(before);
        assertEquals(topicId, comment.get("topicId").getAsString());
        assertEquals("同感，很香", comment.get("content").getAsString());
        AppRig.await(() -> CommunityRig.shows(root, "同感，很香"));
        // The right button is labelled 更多, and clicking it must leave a dialog showing.
        assertEquals("更多", detail.getRightBtn().getText().toString());
        detail.getRightBtn().performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        NewSocialTopicDetailActivity detail = open(topicId);
        View root = detail.getWindow().getDecorView();
        AppRig.await(() -> CommunityRig.shows(root, "楼下的桂花开了"));
        int before = server.posted(SocialNeighboursEndpoints.COMMENT).size();
        ((EditText) detail.findViewById(R.id.et_content)).setText("   ");
        detail.findViewById(R.id.iv_send_comment).performClick();
        // The condition holds at once; the wait serves only as a pause before the count is
        // compared.
        AppRig.await(() -> true);
        // A whitespace-only comment adds no comment request, and the screen stays open.
        assertEquals(before, server.posted(SocialNeighboursEndpoints.COMMENT).size());
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void aDeletedTopicIsReportedAndNotShown() throws Exception {
        // An id the server does not hold; the toast expected is the server's answer for it.
        NewSocialTopicDetailActivity detail = open("deleted-" + topicId);
        AppRig.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该帖子已被删除", ShadowToast.getTextOfLatestToast());
        // An empty detail container shows the topic was reported and not displayed.
        assertEquals(null, detail.getSupportFragmentManager().findFragmentById(R.id.topicDetailFl));
    }
}
