package com.taldabex.community.business.newsocial.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.SocialNeighboursEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A neighbour's topic, opened as the feed opens it (PageHelper.start2NewSocialTopicDetail): the
 * detail shows the topic from the server, and a comment typed under it reaches the server; an
 * empty comment is not sent; a topic gone from the server is reported, not shown.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSocialTopicDetailActivityTest {

    private AppServer server;
    private String topicId;

    @Before
    public void signInAndPostATopic() throws Exception {
        server = AppRig.server();
        String mobile = "1390000" + (1000 + (int) (Math.random() * 8999));
        server.addUser(mobile, "邻居小王", "pw123456");
        JsonObject login = new JsonObject();
        login.addProperty("mobile", mobile);
        login.addProperty("password", "pw123456");
        JsonObject loginData = call(AppServer.LOGIN_BY_MOBILE, login, null).getAsJsonObject("data");
        JsonObject entity = loginData.has("entity") ? loginData.getAsJsonObject("entity") : loginData;
        LoginBean bean = new Gson().fromJson(entity, LoginBean.class);
        LoginCacheUserBean user = new LoginCacheUserBean();
        user.setLoginInfo(bean);
        UserCache.setUser(user);

        JsonObject topic = new JsonObject();
        topic.addProperty("themeId", "1");
        topic.addProperty("topicType", 1);
        topic.addProperty("topicContent", "楼下的桂花开了");
        JsonObject added = call(SocialNeighboursEndpoints.ADD_TOPIC, topic, bean.getUserToken()).getAsJsonObject("data");
        JsonObject added2 = added.has("entity") ? added.getAsJsonObject("entity") : added;
        topicId = added2.get("topicId").getAsString();
    }

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    /** A request to the server stand-in (test setup: the user and the topic already there). */
    private static JsonObject call(String path, JsonObject body, String token) throws Exception {
        return SignedIn.call(path, body, token);
    }

    private NewSocialTopicDetailActivity open(String id) throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        PageHelper.start2NewSocialTopicDetail(app, id);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NewSocialTopicDetailActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(NewSocialTopicDetailActivity.class, next).setup().get();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && !(view instanceof EditText)
                && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void showsTheTopicAndSendsAComment() throws Exception {
        NewSocialTopicDetailActivity detail = open(topicId);
        View root = detail.getWindow().getDecorView();
        AppRig.await(() -> shows(root, "楼下的桂花开了"));
        List<JsonObject> asked = server.posted(SocialNeighboursEndpoints.TOPIC_DETAIL);
        assertEquals(topicId, asked.get(asked.size() - 1).get("topicId").getAsString());

        int before = server.posted(SocialNeighboursEndpoints.COMMENT).size();
        ((EditText) detail.findViewById(R.id.et_content)).setText("同感，很香");
        detail.findViewById(R.id.iv_send_comment).performClick();
        AppRig.await(() -> server.posted(SocialNeighboursEndpoints.COMMENT).size() > before);
        JsonObject comment = server.posted(SocialNeighboursEndpoints.COMMENT).get(before);
        assertEquals(topicId, comment.get("topicId").getAsString());
        assertEquals("同感，很香", comment.get("content").getAsString());
        AppRig.await(() -> shows(root, "同感，很香"));
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        NewSocialTopicDetailActivity detail = open(topicId);
        View root = detail.getWindow().getDecorView();
        AppRig.await(() -> shows(root, "楼下的桂花开了"));
        int before = server.posted(SocialNeighboursEndpoints.COMMENT).size();
        ((EditText) detail.findViewById(R.id.et_content)).setText("   ");
        detail.findViewById(R.id.iv_send_comment).performClick();
        AppRig.await(() -> true);
        assertEquals(before, server.posted(SocialNeighboursEndpoints.COMMENT).size());
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void aDeletedTopicIsReportedAndNotShown() throws Exception {
        NewSocialTopicDetailActivity detail = open("deleted-" + topicId);
        AppRig.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该帖子已被删除", ShadowToast.getTextOfLatestToast());
        assertEquals(null, detail.getSupportFragmentManager().findFragmentById(R.id.topicDetailFl));
    }
}
