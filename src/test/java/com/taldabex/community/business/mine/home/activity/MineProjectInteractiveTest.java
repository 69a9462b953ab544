/*
 * Tests the member's community posts page, reached through PageNavigator.openProjectInteractive.
 * Signed out, the navigator must start the login page. Another member then publishes one post, and
 * the test member two, of subtopic types 0 and 8, through the publish API. The page must count
 * 我的帖子(2) and 我的二手(1) and list the member's own post. The other member's post must not be listed.
 */
package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.business.baseinfo.login.activity.LoginActivityV201;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.community.CommunityRig;
import com.taldabex.community.router.PageNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My community posts (the mine tab's entry): the member's own posts with the counts of each kind; signed out it asks to sign in. */
@RunWith(RobolectricTestRunner.class)
public class MineProjectInteractiveTest {
    private static final String PUBLISH = "/api/json/neighbor/publishTopic";

    @After
    public void signOut() {
        CommunityRig.signOut();
    }

    /**
     * Publishes with the given member's token, so the post belongs to that member.
     */
    private static void publish(LoginBean member, String content, int subTopicType) throws Exception {
        JsonObject post = new JsonObject();
        post.addProperty("topicContent", content);
        post.addProperty("subTopicType", subTopicType);
        CommunityRig.call(PUBLISH, post, member.getUserToken());
    }

    /** Whether the screen, laid out at a phone's size (so the pager's lists bind their rows), shows the text. */
    private static boolean shows(View root, String text) {
        // The root is given an exact size before it is searched.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return CommunityRig.shows(root, text);
    }

    @Test
    public void theMembersOwnPostsAndTheirCountsShow() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // No one is signed in yet, so the navigator must start the login page instead.
        PageNavigator.openProjectInteractive(host, 0);
        assertEquals(LoginActivityV201.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // A post by another member, published first, that the page must leave out.
        publish(CommunityRig.signIn("邻居老吕"), "别人的帖子", 0);
        LoginBean me = CommunityRig.signIn("施二八");
        publish(me, "楼下的桂花开了", 0);
        // Subtopic type 8 is the post the page must count under 我的二手.
        publish(me, "出一辆旧自行车", 8);

        MineProjectInteractive page = CommunityRig.open(MineProjectInteractive.class, from -> PageNavigator.openProjectInteractive(from, 0));
        final View root = page.getWindow().getDecorView();
        // The counts are checked with CommunityRig.shows as they stand; the post text is checked
        // with the laying-out shows, since it sits in the pager's list.
        AppRig.await(() -> CommunityRig.shows(root, "我的帖子(2)") && CommunityRig.shows(root, "我的二手(1)")
                && shows(root, "楼下的桂花开了"));
        // Only the signed-in member's own posts may be listed.
        assertFalse(shows(root, "别人的帖子"));
    }
}
