/*
 * Publishes three photos through the rig's server: two tagged with one activity by two different
 * members, and one untagged. It puts the viewing member alone in a group, goes from the group chat
 * to its circle, and taps the activity label on the first feed row. The detail screen's title,
 * rules, photo and participant counts and grid size are then checked against those three photos.
 * The cached user is reset after each test.
 */
package com.taldabex.community.business.social.home.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.im.ConversationGroupActivity;
import com.taldabex.community.server.SocialNeighboursEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A photo activity, opened from an activity tag on a photo in a group's circle: the activity's
 * name and rules show with its photos and how many took part; photos outside it stay out.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialActivityDetailActivityTest {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    /**
     * Publishes one photo feed through PUBLISH_FEED. The tags array is always sent: it is empty
     * when activityId is null, and otherwise holds one tag placed at 0.5, 0.5 and linked to the
     * activity. That tag is named 最美阳台, the text the test later taps.
     */
    private static void publish(SignedIn author, String text, String activityId) throws Exception {
        JsonObject feed = new JsonObject();
        feed.addProperty("userId", author.memberId());
        feed.addProperty("communityId", "p1");
        feed.addProperty("communityName", "示例社区");
        feed.addProperty("feedContent", text);
        feed.addProperty("imageUrl", AppRig.server().url() + "/files/photo.png");
        JsonArray tags = new JsonArray();
        if (activityId != null) {
            JsonObject tag = new JsonObject();
            tag.addProperty("tagId", "tag-" + activityId);
            tag.addProperty("tagName", "最美阳台");
            tag.addProperty("tagLeft", "0.5");
            tag.addProperty("tagTop", "0.5");
            tag.addProperty("activityId", activityId);
            tags.add(tag);
        }
        feed.add("tags", tags);
        author.call(SocialNeighboursEndpoints.PUBLISH_FEED, feed);
    }

    @Test
    public void theActivityShowsItsPhotos() throws Exception {
        SignedIn other = SignedIn.as("种菜的鲁大妈");
        SignedIn me = SignedIn.as("种花的小韦");
        SocialNeighboursEndpoints social = SocialNeighboursEndpoints.of(AppRig.server());
        String activityId = "balcony-" + me.memberId();
        social.addActivity(activityId, "最美阳台评选", "晒出你家的阳台，评出十佳");
        // Two tagged photos from two members and one untagged photo: the expected counts of 2
        // photos and 2 people, and a grid of 2 rather than 3, follow from this mix.
        publish(other, "阳台上的番茄", activityId);
        publish(other, "路边的野花", null);
        publish(me, "阳台上的茉莉", activityId);
        String groupId = "activity-" + me.memberId();
        social.addGroup(groupId, "阳台园艺群", "p1");
        // Only the viewing member joins the group, yet the other member's tagged photo is still
        // expected in the activity's counts.
        social.join(groupId, me.memberId());

        ConversationGroupActivity chat = AppRig.open(ConversationGroupActivity.class,
                host -> PageHelper.start2IMGroupActivity(host, "阳台园艺群", groupId, "1"));
        chat.findViewById(R.id.rightShareTv).performClick();
        SocialGroupFeedListActivity circle = AppRig.next(chat, SocialGroupFeedListActivity.class);
        ListView list = ((RefreshableListView) circle.findViewById(R.id.lv_message)).getRefreshableView();
        // Waits for at least one item beyond the header and footer views, that is, one feed row.
        AppRig.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // The first feed row after the headers, built by the adapter, is expected to carry the
        // activity label.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        AppRig.withText(row.findViewById(R.id.layout_label_container), "最美阳台").performClick();
        SocialActivityDetailActivity detail = AppRig.next(circle, SocialActivityDetailActivity.class);

        TextView title = detail.findViewById(R.id.activity_title);
        // The title arrives from the server, so it is awaited; once it is there, the other fields
        // are read straight away.
        AppRig.await(() -> "最美阳台评选".equals(title.getText().toString()));
        assertEquals("晒出你家的阳台，评出十佳", ((TextView) detail.findViewById(R.id.activity_content)).getText().toString());
        // Each count renders as the number, a line break, then the label.
        assertEquals("2\n照片", ((TextView) detail.findViewById(R.id.feed_img_nums)).getText().toString());
        assertEquals("2\n参与的人", ((TextView) detail.findViewById(R.id.feed_user_nums)).getText().toString());
        assertEquals(2, ((GridView) detail.findViewById(R.id.feed_grid)).getAdapter().getCount());
    }
}
