/*
 * Drives the circle page end to end against the app rig's server. One user publishes a photo feed
 * into a group that both users joined, and the test expects the like to be recorded for the user
 * signed in last. openCircle follows the real navigation from chat to circle and returns the
 * circle's inner list once it holds a data row. The test then reads rows starting at the header
 * count, taps the like button and reopens the circle to read the server's copy. After each test
 * the user cache is reset to an empty login bean, so the next test starts signed out.
 */
package com.taldabex.community.business.social.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.social.home.bean.SocialThreagraphyBean;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.im.ConversationGroupActivity;
import com.taldabex.community.server.SocialNeighboursEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A group's photo circle, opened from the group chat's circle button: the photos its members
 * posted show with their author and text; a like reaches the server, and the circle opened
 * again shows the photo as liked by the neighbour.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialGroupFeedListActivityTest {

    @After
    public void signOut() {
        // Replacing the cached user with an empty bean runs after every test, pass or fail, so no
        // signed-in user carries over into the next test.
        UserCache.setUser(new LoginCacheUserBean());
    }

    /**
     * Opens the chat for the given group through PageHelper, taps its circle button and returns
     * the circle's ListView. Each call builds a new chat and circle, which is how the test sees
     * the server's stored state a second time.
     */
    private static ListView openCircle(String groupId) throws Exception {
        ConversationGroupActivity chat = AppRig.open(ConversationGroupActivity.class,
                host -> PageHelper.start2IMGroupActivity(host, "花友群", groupId, "1"));
        chat.findViewById(R.id.rightShareTv).performClick();
        SocialGroupFeedListActivity circle = AppRig.next(chat, SocialGroupFeedListActivity.class);
        ListView list = ((RefreshableListView) circle.findViewById(R.id.lv_message)).getRefreshableView();
        // The count must exceed headers plus footers. For example, with one header and one footer
        // the count must reach 3, so at least one feed row has arrived.
        AppRig.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        return list;
    }

    @Test
    public void aMembersPhotoShowsAndALikeIsKept() throws Exception {
        SignedIn gardener = SignedIn.as("养花的吴奶奶");
        SignedIn me = SignedIn.as("邻居小蒋");
        SocialNeighboursEndpoints groups = SocialNeighboursEndpoints.of(AppRig.server());
        // Deriving the group id from the member id keeps each member's group distinct from other
        // tests' groups.
        String groupId = "circle-" + me.memberId();
        groups.addGroup(groupId, "花友群", "p1");
        groups.join(groupId, gardener.memberId());
        groups.join(groupId, me.memberId());
        JsonObject feed = new JsonObject();
        feed.addProperty("userId", gardener.memberId());
        feed.addProperty("communityId", "p1");
        feed.addProperty("communityName", "示例社区");
        feed.addProperty("feedContent", "阳台的月季开了");
        feed.addProperty("imageUrl", AppRig.server().url() + "/files/rose.png");
        gardener.call(SocialNeighboursEndpoints.PUBLISH_FEED, feed);

        ListView list = openCircle(groupId);
        // The first feed row sits right after the header views, so its adapter position equals the
        // header count.
        int row = list.getHeaderViewsCount();
        View item = list.getAdapter().getView(row, null, list);
        assertEquals("养花的吴奶奶", ((TextView) item.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("阳台的月季开了", ((TextView) item.findViewById(R.id.tv_title)).getText().toString());

        // Counts the like calls the server already holds, so the check after the tap can demand
        // exactly one more.
        int before = AppRig.server().posted(SocialNeighboursEndpoints.PRAISE_FEED).size();
        item.findViewById(R.id.iv_like).performClick();
        SocialThreagraphyBean shown = (SocialThreagraphyBean) list.getAdapter().getItem(row);
        // Polls the adapter's own item for its praised flag, which must turn true after the tap.
        AppRig.await(shown::isPraised);
        assertEquals(before + 1, AppRig.server().posted(SocialNeighboursEndpoints.PRAISE_FEED).size());

        ListView again = openCircle(groupId);
        SocialThreagraphyBean kept = (SocialThreagraphyBean) again.getAdapter().getItem(again.getHeaderViewsCount());
        assertTrue(kept.isPraised());
        // The first praise on the reopened feed must belong to the user signed in last, showing
        // that the server stored who liked it.
        assertEquals(me.memberId(), kept.getFeedPraises().get(0).getPraiseUser().getUserId());
    }
}
