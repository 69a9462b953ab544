package com.taldabex.community.business.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Comment submit: a signed-in user opens the comment box of a post (as PageNavigator opens it);
 * blank text is not sent and the box stays open; a comment reaches the server and the box closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityCommentSubmitActivityTest {

    private static final String COMMENTS = "/api/json/neighbor/addComment";

    private AppServer server;
    private String topicId;

    @Before
    public void signInAndPublishAPost() throws Exception {
        server = AppRig.server();
        String mobile = "13800000021";
        call("/api/json/user/sendCode", "{\"mobile\":\"" + mobile + "\"}", null);
        JsonObject login = call("/api/json/user/loginByMobile",
                "{\"mobile\":\"" + mobile + "\",\"verifyCode\":\"" + server.smsCode(mobile) + "\"}", null);
        LoginBean bean = new Gson().fromJson(login.getAsJsonObject("data").get("entity"), LoginBean.class);
        LoginCacheUserBean user = new LoginCacheUserBean();
        user.setLoginInfo(bean);
        UserCache.setUser(user);
        String token = bean.getUserToken();
        call("/api/json/neighbor/publishTopic", "{\"topicContent\":\"Lost cat near gate 3\"}", token);
        JsonObject flow = call("/api/json/neighbor/getTopicFlow", "{\"userId\":\"" + bean.getMember().getMemberId() + "\"}", token);
        topicId = flow.getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("topicId").getAsString();
    }

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    /** A plain request to the stand-in, as the test's own set-up (not the app's). */
    private JsonObject call(String path, String body, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        String form = "body=" + URLEncoder.encode(body, "UTF-8")
                + (token == null ? "" : "&userToken=" + URLEncoder.encode(token, "UTF-8"));
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JsonObject reply = JsonParser.parseString(s.next()).getAsJsonObject();
            assertEquals(reply.toString(), "200", reply.get("code").getAsString());
            return reply;
        }
    }

    private CommunityCommentSubmitActivity open() {
        Activity post = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openPublishComment(post, topicId);
        Intent intent = shadowOf(post).getNextStartedActivity();
        assertEquals(CommunityCommentSubmitActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CommunityCommentSubmitActivity.class, intent).setup().get();
    }

    @Test
    public void blankTextIsNotSent() throws Exception {
        int before = server.posted(COMMENTS).size();
        CommunityCommentSubmitActivity box = open();
        ((EditText) box.findViewById(R.id.comment_content_et)).setText("   ");
        box.findViewById(R.id.send_btn_tv).performClick();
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
        JsonObject sent = server.posted(COMMENTS).get(before);
        assertEquals(topicId, sent.get("topicId").getAsString());
        assertEquals("我家的猫也跑丢过", sent.get("content").getAsString());
    }
}
