/*
 * An author registers and posts a topic, then five more members register and each likes it through
 * the praise endpoint. The topic detail is opened, and its right title view is clicked once it
 * shows. The likers' screen that starts is then read: the names of the member beans in its adapter
 * must equal the five names, in the order the members liked.
 */
package com.taldabex.community.business.newsocial.home.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialMemberInfoBean;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.server.SocialNeighboursEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Everyone who liked a topic, opened from the topic's liker heads ("all", shown once the row is
 * full): the neighbours who liked it are listed by name.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSocialUserHeadListActivityTest {

    @After
    public void signOut() {
        // Resets the cached user to a blank bean, so the next test does not inherit the last
        // registration.
        UserCache.setUser(new LoginCacheUserBean());
    }

    @Test
    public void theLikersAreListed() throws Exception {
        SignedIn author = SignedIn.register("发帖的邻居");
        JsonObject topic = new JsonObject();
        topic.addProperty("themeId", "1");
        topic.addProperty("topicType", 1);
        topic.addProperty("topicContent", "小区的樱花开了");
        JsonObject added = author.call(SocialNeighboursEndpoints.ADD_TOPIC, topic).getAsJsonObject("data");
        // The reply may hold its fields under "entity" or directly in "data"; either shape yields
        // topicId.
        String topicId = (added.has("entity") ? added.getAsJsonObject("entity") : added).get("topicId").getAsString();
        JsonObject praise = new JsonObject();
        praise.addProperty("topicId", topicId);
        List<String> likers = new ArrayList<>();
        // Each liker is a new registration, so the five praises come from five different members.
        for (int i = 1; i <= 5; i++) {
            SignedIn liker = SignedIn.register("赏花人" + i);
            liker.call(SocialNeighboursEndpoints.HANDLE_PRAISE, praise);
            likers.add("赏花人" + i);
        }

        NewSocialTopicDetailActivity detail = AppRig.open(NewSocialTopicDetailActivity.class,
                host -> PageHelper.start2NewSocialTopicDetail(host, topicId));
        View root = detail.getWindow().getDecorView();
        // The right view may be missing or hidden until the topic loads, so the click waits for it
        // to be both present and visible.
        AppRig.await(() -> root.findViewById(R.id.rightTv) != null && root.findViewById(R.id.rightTv).getVisibility() == View.VISIBLE);
        root.findViewById(R.id.rightTv).performClick();
        // Returns the next activity started from the detail screen, as the given class.
        NewSocialUserHeadListActivity heads = AppRig.next(detail, NewSocialUserHeadListActivity.class);

        ListView list = ((RefreshableListView) heads.findViewById(R.id.head_list_view)).getRefreshableView();
        // Waits until the adapter holds at least five rows beyond its header views; with 1 header,
        // for example, that is 6 rows.
        AppRig.await(() -> list.getAdapter().getCount() >= list.getHeaderViewsCount() + 5);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof NewSocialMemberInfoBean) {
                shown.add(((NewSocialMemberInfoBean) list.getAdapter().getItem(i)).getMemberName());
            }
        }
        // List equality also checks order, so the names must come back in the order the members
        // liked.
        assertEquals(likers, shown);
    }
}
