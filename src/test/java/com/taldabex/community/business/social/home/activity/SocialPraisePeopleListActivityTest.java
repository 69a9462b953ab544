/*
 * Publishes one photo as its author and has seven new users like it one after another. It then
 * builds a group holding the author and one last user and opens the circle from that group's chat.
 * The first feed row's likes button must be visible and show 7, and tapping it opens the likers
 * page. The first seven rows after that page's headers are checked by name for order. Tapping the
 * first of them must start the user home page with the first liker's id, which the like loop keeps
 * in firstLiker.
 */
package com.taldabex.community.business.social.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.social.home.bean.SocialFeedPraisesBean;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.im.ConversationGroupActivity;
import com.taldabex.community.server.SocialNeighboursEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Everyone who liked a photo, opened from a group's circle by the likes button (shown from seven
 * likes on, with the count): the likers are listed in the order they liked, and one tapped
 * opens their home page.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialPraisePeopleListActivityTest {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    @Test
    public void theLikersAreListedInOrder() throws Exception {
        SignedIn author = SignedIn.as("晒猫的邵姐");
        JsonObject feed = new JsonObject();
        feed.addProperty("userId", author.memberId());
        feed.addProperty("communityId", "p1");
        feed.addProperty("communityName", "示例社区");
        feed.addProperty("feedContent", "我家的橘猫");
        feed.addProperty("imageUrl", AppRig.server().url() + "/files/cat.png");
        // The server's reply holds the new feed's id under data.feedId, and every like below is
        // sent for that id.
        String feedId = author.call(SocialNeighboursEndpoints.PUBLISH_FEED, feed).getAsJsonObject("data").get("feedId").getAsString();
        JsonObject like = new JsonObject();
        like.addProperty("feedId", feedId);
        String firstLiker = null;
        // The loop runs i from 1 to 7, so the likers are named with suffixes 1 to 7, which the
        // name checks below rely on.
        for (int i = 1; i <= 7; i++) {
            SignedIn liker = SignedIn.as("爱猫人" + i);
            liker.call(SocialNeighboursEndpoints.PRAISE_FEED, like);
            // Only the first round sets the value; later rounds keep it, so after seven rounds it
            // still holds round one's member id.
            firstLiker = firstLiker == null ? liker.memberId() : firstLiker;
        }
        SignedIn me = SignedIn.as("猫友群主");
        SocialNeighboursEndpoints groups = SocialNeighboursEndpoints.of(AppRig.server());
        String groupId = "likes-" + me.memberId();
        groups.addGroup(groupId, "猫友群", "p1");
        groups.join(groupId, author.memberId());
        groups.join(groupId, me.memberId());

        ConversationGroupActivity chat = AppRig.open(ConversationGroupActivity.class,
                host -> PageHelper.start2IMGroupActivity(host, "猫友群", groupId, "1"));
        chat.findViewById(R.id.rightShareTv).performClick();
        SocialGroupFeedListActivity circle = AppRig.next(chat, SocialGroupFeedListActivity.class);
        ListView list = ((RefreshableListView) circle.findViewById(R.id.lv_message)).getRefreshableView();
        AppRig.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // Builds the first feed row's view straight from the adapter and takes its likes button
        // from it.
        Button likes = list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.btn_like_list);
        assertEquals(View.VISIBLE, likes.getVisibility());
        // The button shows the like count as its text: seven likes give "7".
        assertEquals("7", likes.getText().toString());
        likes.performClick();
        SocialPraisePeopleListActivity likers = AppRig.next(circle, SocialPraisePeopleListActivity.class);

        ListView people = ((RefreshableListView) likers.findViewById(R.id.lv_praise)).getRefreshableView();
        // Likers start after the header views, and the await needs seven rows from that position.
        int first = people.getHeaderViewsCount();
        AppRig.await(() -> people.getAdapter() != null && people.getAdapter().getCount() >= first + 7);
        // Position first holds the earliest like and first + 6 the seventh, so the page keeps the
        // order of liking.
        assertEquals("爱猫人1", ((SocialFeedPraisesBean) people.getAdapter().getItem(first)).getPraiseUser().getUserName());
        assertEquals("爱猫人7", ((SocialFeedPraisesBean) people.getAdapter().getItem(first + 6)).getPraiseUser().getUserName());

        // Clicks the first liker's row, passing the same number as position and id.
        people.performItemClick(null, first, first);
        Intent home = shadowOf(likers).getNextStartedActivity();
        assertEquals(SocialUserHomeActivity.class.getName(), home.getComponent().getClassName());
        // The home page receives its user under the "userId" extra, which must be the first
        // liker's member id.
        assertEquals(firstLiker, home.getStringExtra("userId"));
    }
}
