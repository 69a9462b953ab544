/*
 * In each test a neighbour signs in, in most cases posts a topic, and then a second member signs
 * in and opens the neighbour's page through PageHelper with the neighbour's member id. The first
 * test checks the user-topic request and the name, signature and chat labels. The second switches
 * to the joined tab and back and watches the empty layout. The third compares the size of
 * QdApplication's list of message count listeners before the page is built and after its whole
 * lifecycle.
 */
package com.taldabex.community.business.newsocial.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.framework.application.QdApplication;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.server.SocialNeighboursEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A neighbour's page, opened as a topic's author link opens it
 * (PageHelper.start2NewSocialUserHomeActivity): another user sees the neighbour's name, the
 * placeholder for a signature the neighbour never wrote, and the topics the neighbour posted.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSocialUserHomeActivityTest {

    @After
    public void signOut() {
        // Resets the cached user to a blank bean, so the second member's sign-in does not carry
        // into the next test.
        UserCache.setUser(new LoginCacheUserBean());
    }

    @Test
    public void showsTheNeighbourAndTheirTopics() throws Exception {
        SignedIn neighbour = SignedIn.as("楼上老张");
        JsonObject topic = new JsonObject();
        topic.addProperty("themeId", "1");
        topic.addProperty("topicType", 1);
        topic.addProperty("topicContent", "谁家的猫丢了？在车库");
        // The topic is posted while the neighbour is signed in; the next sign-in makes the page a
        // visit by a different member.
        neighbour.call(SocialNeighboursEndpoints.ADD_TOPIC, topic);
        SignedIn.as("楼下小王");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageHelper.start2NewSocialUserHomeActivity(host, neighbour.memberId());
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(NewSocialUserHomeActivity.class.getName(), next.getComponent().getClassName());
        NewSocialUserHomeActivity page = Robolectric.buildActivity(NewSocialUserHomeActivity.class, next).setup().get();
        View root = page.getWindow().getDecorView();
        AppRig.await(() -> AppRig.shows(root, "谁家的猫丢了？在车库"));

        // The last user-topic request must carry the neighbour's id as userId, not the viewer's.
        assertEquals(neighbour.memberId(), AppRig.server().posted(SocialNeighboursEndpoints.USER_TOPIC)
                .get(AppRig.server().posted(SocialNeighboursEndpoints.USER_TOPIC).size() - 1).get("userId").getAsString());
        // The name is awaited on its own; seeing the topic does not prove the name has been filled
        // in yet.
        AppRig.await(() -> "楼上老张".equals(text(page, R.id.newsocial_user_name)));
        assertEquals("这家伙很懒，什么都没有写", text(page, R.id.newsocial_user_desc));
        assertEquals("私聊", text(page, R.id.newsocial_user_edit));
    }

    /**
     * The neighbour's page, its posted topics shown, switched to the topics they joined (none: the
     * empty note shows) and back: the posted topic shows again, without the empty note.
     */
    @Test
    public void theJoinedTabsEmptyNoteLeavesWithItsTab() throws Exception {
        SignedIn neighbour = SignedIn.as("楼上老李");
        JsonObject topic = new JsonObject();
        topic.addProperty("themeId", "1");
        topic.addProperty("topicType", 1);
        topic.addProperty("topicContent", "周六楼下跳蚤市场");
        neighbour.call(SocialNeighboursEndpoints.ADD_TOPIC, topic);
        SignedIn.as("楼下小赵");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageHelper.start2NewSocialUserHomeActivity(host, neighbour.memberId());
        NewSocialUserHomeActivity page = Robolectric.buildActivity(NewSocialUserHomeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View root = page.getWindow().getDecorView();
        AppRig.await(() -> AppRig.shows(root, "周六楼下跳蚤市场"));
        // The empty layout is looked up once, and its visibility is checked after each tab switch.
        View empty = page.findViewById(R.id.newsocia_userinfo_empty_layout);

        page.findViewById(R.id.newsocial_user_mineAttended).performClick();
        // The neighbour has joined no topics, so the joined tab must turn the empty layout
        // visible.
        AppRig.await(() -> empty.getVisibility() == View.VISIBLE);
        page.findViewById(R.id.newsocial_user_minePosts).performClick();
        // settle gives the posts tab time to reload before its content is checked.
        AppRig.settle();
        assertTrue(AppRig.shows(root, "周六楼下跳蚤市场"));
        // The empty layout must return to GONE together with the posts tab.
        assertEquals(View.GONE, empty.getVisibility());
    }

    /**
     * The neighbour's page, opened and closed: the app's message count listeners are as they were
     * before it opened, none of them holding the closed page.
     */
    @Test
    public void closingThePageLetsGoOfItsMessageCountListener() throws Exception {
        SignedIn neighbour = SignedIn.as("楼上老周");
        SignedIn.as("楼下小孙");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageHelper.start2NewSocialUserHomeActivity(host, neighbour.memberId());
        // Taken after the launch intent is recorded but before the page is built, so the count
        // excludes anything the page registers.
        int before = QdApplication.getMsgNumChangeListeners().size();
        ActivityController<NewSocialUserHomeActivity> page = Robolectric.buildActivity(NewSocialUserHomeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        AppRig.settle();

        // Takes the page through pause, stop and destroy; for the count to match, any listener the
        // page added during setup must have been removed by then.
        page.pause().stop().destroy();
        assertEquals(before, QdApplication.getMsgNumChangeListeners().size());
    }

    private static String text(Activity page, int id) {
        // Casts the view to a TextView, so the id must belong to one; returns its current text.
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
