package com.taldabex.community.business.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * Comment submit: a signed-in user opens the comment box of a post (as PageNavigator opens it);
 * blank text is not sent and the box stays open; a comment reaches the server and the box closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityCommentSubmitActivityTest {

    /**
     * Tests compare the bodies posted to this path against a size read just before acting, not
     * against zero.
     */
    private static final String COMMENTS = "/api/json/neighbor/addComment";

    private AppServer server;
    private String topicId;

    @Before
    public void signInAndPublishAPost() throws Exception {
        server = AppRig.server();
        LoginBean bean = SignedIn.bySmsCode("13800000021", null).login;
        String token = bean.getUserToken();
        SignedIn.call("/api/json/neighbor/publishTopic", "{\"topicContent\":\"Lost cat near gate 3\"}", token);
        JsonObject flow = SignedIn.call("/api/json/neighbor/getTopicFlow", "{\"userId\":\"" + bean.getMember().getMemberId() + "\"}", token);
        // The flow is asked for this member's posts and holds the one just published, so its first
        // entry gives the topic.
        topicId = flow.getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("topicId").getAsString();
    }

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    private CommunityCommentSubmitActivity open() {
        return AppRig.open(CommunityCommentSubmitActivity.class, post -> PageNavigator.openPublishComment(post, topicId));
    }

    @Test
    public void blankTextIsNotSent() throws Exception {
        int before = server.posted(COMMENTS).size();
        CommunityCommentSubmitActivity box = open();
        ((EditText) box.findViewById(R.id.comment_content_et)).setText("   ");
        box.findViewById(R.id.send_btn_tv).performClick();
        // Any send would be asynchronous, so the test sleeps and then idles to give a request time
        // to arrive before asserting that none did.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(before, server.posted(COMMENTS).size());
        assertFalse(box.isFinishing());
    }

    @Test
    public void aCommentReachesTheServer() throws Exception {
        int before = server.posted(COMMENTS).size();
        CommunityCommentSubmitActivity box = open();
        ((EditText) box.findViewById(R.id.comment_content_et)).setText("我家的猫也跑丢过");
        box.findViewById(R.id.send_btn_tv).performClick();
        AppRig.await(box::isFinishing);

        assertEquals(before + 1, server.posted(COMMENTS).size());
        // Bodies are kept in the order they were posted, so the new comment sits at index before,
        // and it must carry the topic id and the typed text unchanged.
        JsonObject sent = server.posted(COMMENTS).get(before);
        assertEquals(topicId, sent.get("topicId").getAsString());
        assertEquals("我家的猫也跑丢过", sent.get("content").getAsString());
    }
}
