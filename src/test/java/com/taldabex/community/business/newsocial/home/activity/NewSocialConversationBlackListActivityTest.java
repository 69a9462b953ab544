/*
 * Checks that the black list screen, opened as the conversation list's menu opens it, shows the
 * neighbours the signed-in member black-listed, in the order they were added. Three members are
 * made in turn and the last one stays signed in. That member black-lists the other two through the
 * add endpoint. The screen is then built from the intent PageHelper started, and its rows are read
 * once they load. The last request to the black user path must carry the signed-in account's id.
 */
package com.taldabex.community.business.newsocial.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialBlackBean;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.taldabex.community.server.SocialNeighboursEndpoints;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The black list, opened as the conversation list's menu opens it
 * (PageHelper.start2CoversationBlackListActivity): it lists the neighbours the signed-in member
 * has black-listed, by name, from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSocialConversationBlackListActivityTest {

    @After
    public void signOut() {
        // Clears the signed-in user after the test.
        UserCache.setUser(new LoginCacheUserBean());
    }

    @Test
    public void listsTheBlackListedNeighbours() throws Exception {
        SignedIn noisy = SignedIn.as("吵闹的老马");
        SignedIn seller = SignedIn.as("推销的小牛");
        // Made last, so this is the member signed in while the screen runs, and the account id
        // read below is its own.
        SignedIn me = SignedIn.as("安静的小钱");
        JsonObject listing = new JsonObject();
        listing.addProperty("userId", UserInfoUtil.getAccountID());
        JsonArray ids = new JsonArray();
        ids.add(noisy.memberId());
        ids.add(seller.memberId());
        listing.add("blackUserIds", ids);
        me.call(SocialNeighboursEndpoints.ADD_BLACK_USER, listing);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageHelper.start2CoversationBlackListActivity(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(NewSocialConversationBlackListActivity.class.getName(), next.getComponent().getClassName());
        NewSocialConversationBlackListActivity screen = Robolectric.buildActivity(NewSocialConversationBlackListActivity.class, next).setup().get();
        // The list view is not there at once, so the lookup is awaited before the view is cast.
        AppRig.await(() -> screen.findViewById(R.id.layout_drawer_content) != null);
        ListView list = ((RefreshableListView) screen.findViewById(R.id.layout_drawer_content)).getRefreshableView();
        // Two rows are expected, one per black-listed id, in the order the ids were sent.
        AppRig.await(() -> names(list).size() == 2);
        assertEquals("吵闹的老马", names(list).get(0));
        assertEquals("推销的小牛", names(list).get(1));
        // Reads the newest post to the black user path, which is the request the screen made to
        // load its list.
        assertEquals(UserInfoUtil.getAccountID(), AppRig.server().posted(SocialNeighboursEndpoints.BLACK_USER)
                .get(AppRig.server().posted(SocialNeighboursEndpoints.BLACK_USER).size() - 1).get("userId").getAsString());
    }

    /**
     * Collects the user names of the NewSocialBlackBean items in the adapter and skips every other
     * item. With no adapter set it returns an empty list, so the wait above simply tries again.
     */
    private static List<String> names(ListView view) {
        List<String> names = new ArrayList<>();
        ListAdapter list = view.getAdapter();
        for (int i = 0; list != null && i < list.getCount(); i++) {
            if (list.getItem(i) instanceof NewSocialBlackBean) {
                names.add(((NewSocialBlackBean) list.getItem(i)).getUserName());
            }
        }
        return names;
    }
}
