/*
 * Robolectric tests of the topic publishing screen against the in-process AppServer. @Before
 * registers a new member, and @After resets the cached user. Each test records how many add-topic
 * bodies the server holds before tapping submit, so only posts caused by that tap count. One test
 * expects the typed text and the theme id in the new body. The other two expect no post and the
 * screen still open, and the join-count test also expects a toast.
 */
package com.taldabex.community.business.newsocial.publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.SocialNeighboursEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/**
 * Publishing a topic in a theme, opened as a theme's page opens it
 * (PageHelper.start2NewSocialPublishActivity with the theme): the text reaches the server as a new
 * topic of that theme; without a description nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSocialPublishActivityTest {

    /**
     * Set in signIn so every test counts the bodies on the same server it was given.
     */
    private AppServer server;

    @Before
    public void signIn() throws Exception {
        server = AppRig.server();
        SignedIn.register("邻居小李");
    }

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    private NewSocialPublishActivity open() {
        // Opens the screen with theme id "1", the value aTopicInTheThemeReachesTheServer expects
        // in the posted body.
        return AppRig.open(NewSocialPublishActivity.class, app -> PageHelper.start2NewSocialPublishActivity(app, "1"));
    }

    @Test
    public void aTopicInTheThemeReachesTheServer() throws Exception {
        NewSocialPublishActivity publish = open();
        int before = server.posted(SocialNeighboursEndpoints.ADD_TOPIC).size();
        ((EditText) publish.findViewById(R.id.content_et)).setText("周六一起去公园跑步吗");
        publish.findViewById(R.id.submit_btn).performClick();
        AppRig.await(() -> server.posted(SocialNeighboursEndpoints.ADD_TOPIC).size() > before);
        // Index before is the first body added after the tap, even when earlier tests have left
        // bodies on the server.
        JsonObject topic = server.posted(SocialNeighboursEndpoints.ADD_TOPIC).get(before);
        assertEquals("周六一起去公园跑步吗", topic.get("topicContent").getAsString());
        assertEquals("1", topic.get("themeId").getAsString());
    }

    @Test
    public void withoutADescriptionNothingIsSent() throws Exception {
        NewSocialPublishActivity publish = open();
        int before = server.posted(SocialNeighboursEndpoints.ADD_TOPIC).size();
        publish.findViewById(R.id.submit_btn).performClick();
        AppRig.await(() -> true);
        // The content field was left empty, so the screen must refuse to send, and the count must
        // still equal before.
        assertEquals(before, server.posted(SocialNeighboursEndpoints.ADD_TOPIC).size());
        // The screen staying open lets the member fill in what is missing.
        assertFalse(publish.isFinishing());
    }

    @Test
    public void aJoinCountPastTheIntRangeIsRefusedWithoutACrash() throws Exception {
        SocialNeighboursEndpoints.of(server).addTheme("enroll-82", "周末活动");
        // The theme allows types 1 and 3. The enroll button is waited on until it is enabled, once
        // the screen has loaded them.
        SocialNeighboursEndpoints.of(server).allowTypes("enroll-82", 1, 3);
        NewSocialPublishActivity publish = AppRig.open(NewSocialPublishActivity.class,
                app -> PageHelper.start2NewSocialPublishActivity(app, "enroll-82"));
        RadioButton enroll = publish.findViewById(R.id.enroll_radio_btn);
        AppRig.await(enroll::isEnabled);
        enroll.performClick();
        ((EditText) publish.findViewById(R.id.content_et)).setText("周六上午公园跑步，报名参加");
        ((EditText) publish.findViewById(R.id.join_num_et)).setText("30000000000");
        int before = server.posted(SocialNeighboursEndpoints.ADD_TOPIC).size();
        // The join count 30000000000 exceeds Integer.MAX_VALUE (2147483647), so it cannot be read
        // as an int. The screen must answer with the toast instead of throwing.
        publish.findViewById(R.id.submit_btn).performClick();
        AppRig.await(() -> true);
        assertEquals("请输入有效的参与人数", ShadowToast.getTextOfLatestToast());
        // No add-topic body may be posted for the refused count.
        assertEquals(before, server.posted(SocialNeighboursEndpoints.ADD_TOPIC).size());
        assertFalse(publish.isFinishing());
    }
}
