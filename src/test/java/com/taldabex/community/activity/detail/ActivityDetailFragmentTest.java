/*
 * Publishes an activity as a separate neighbour with PublishedActivity, then opens it the way the
 * app does: PageNavigator.openPostsDetail only records the start on a bare activity, and the test
 * builds CommunityPostsDetailActivity from that recorded intent. Both tests wait with AppRig.await
 * until the address text shows, and take that as the sign that the detail has loaded before
 * reading the other fields. The After hook clears the cached user, so no test inherits a session.
 */
package com.taldabex.community.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.activity.LoginActivityV201;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.community.activity.CommunityPostsDetailActivity;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An activity opened as a post of the neighbourhood (PageNavigator.openPostsDetail): its header,
 * info and publisher parts show what the neighbour published, the enroll button offers the
 * session choice; chatting with the publisher while signed out leads to sign-in first.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityDetailFragmentTest {

    @After
    public void signOut() {
        // An empty LoginCacheUserBean is the signed-out state, and the chat check in the first
        // test relies on it.
        UserCache.setUser(new LoginCacheUserBean());
    }

    /**
     * Answers null rather than throwing when the id is not in the current layout, so an await
     * condition can keep polling until the view exists.
     */
    private static String text(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void thePartsShowThePublishedActivity() throws Exception {
        // Uses the default times from PublishedActivity: it begins 24 hours from now and ends 25
        // hours from now, so it has not yet started.
        String topicId = PublishedActivity.publish("赵阿姨", "社区义诊", "量血压测血糖", "社区服务中心");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openPostsDetail(from, topicId);
        // The navigator only recorded the start, so the target class is checked here before the
        // screen is built from the same intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(CommunityPostsDetailActivity.class.getName(), intent.getComponent().getClassName());
        final CommunityPostsDetailActivity detail = Robolectric.buildActivity(CommunityPostsDetailActivity.class, intent).setup().get();
        AppRig.await(() -> "社区服务中心".equals(text(detail, R.id.community_activity_detail_addressContent)));

        assertEquals("社区义诊", text(detail, R.id.community_activity_detail_tag_title));
        assertEquals("赵阿姨", text(detail, R.id.community_activity_detail_name));

        detail.findViewById(R.id.community_social_buttons_enroll).performClick();
        // The session dialog may be added after the click returns, so the test waits for the
        // fragment tag before asserting it.
        AppRig.await(() -> detail.getSupportFragmentManager().findFragmentByTag("ActivitySessionDialogFragment") != null);
        assertNotNull(detail.getSupportFragmentManager().findFragmentByTag("ActivitySessionDialogFragment"));

        // The user is still signed out at this point, because publish signs out again, so chatting
        // must lead to the sign-in screen and not to a chat.
        detail.findViewById(R.id.community_activity_detail_chat).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivityV201.class.getName(), next.getComponent().getClassName());
    }

    /** An activity under way shows its support count in the header. */
    @Test
    public void anActivityUnderWayShowsItsSupport() throws Exception {
        long now = System.currentTimeMillis();
        // The window runs from one hour (3600000 ms) before now to one hour after, so the activity
        // is under way when the screen loads.
        String topicId = PublishedActivity.publish("钱叔叔", "广场舞", "跳起来", "中心广场", now - 3600000L, now + 3600000L);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openPostsDetail(from, topicId);
        final CommunityPostsDetailActivity detail = Robolectric.buildActivity(CommunityPostsDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        AppRig.await(() -> "中心广场".equals(text(detail, R.id.community_activity_detail_addressContent)));

        // No one has supported the fresh activity, so the count reads zero.
        assertEquals("0支持", text(detail, R.id.community_activity_detail_praise_text));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.community_activity_detail_praise_text).getVisibility());
    }
}
