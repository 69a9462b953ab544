/*
 * Both tests put neighbours on the signed-in member's black list through IM_ADD_BLACK, then open
 * the black list screen from a shared-card intent built by SocialInterestGroupActivityTest's
 * helpers. The first test removes the first neighbour through the list's item click and the
 * confirm dialog, then checks both the list and the server's IM_BLACK_USERS answer. The second
 * rebuilds the screen and counts the list views under rong_content to check that the list is shown
 * once. The names helper reads names from the adapter's SocialBlackBean items only.
 */
package com.taldabex.community.business.social.home.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.social.home.bean.SocialBlackBean;
import com.taldabex.community.server.GlobalEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The black list, opened by tapping a shared card of skip model 4005 in a chat (RongCloudEvent
 * opens the card's skip): the neighbours black-listed are listed; one taken off after confirming
 * leaves the list and the server's black list.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialConversationBlackListActivityTest {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    @Test
    public void aNeighbourTakenOffLeavesTheList() throws Exception {
        SignedIn noisy = SignedIn.as("装修的老唐");
        SignedIn seller = SignedIn.as("卖保险的小孔");
        SignedIn me = SignedIn.as("怕吵的小严");
        JsonObject listing = new JsonObject();
        listing.addProperty("userId", me.memberId());
        JsonArray ids = new JsonArray();
        ids.add(noisy.memberId());
        ids.add(seller.memberId());
        listing.add("blackUserIds", ids);
        // One call black-lists both neighbours, in the order the list is then expected to show
        // them.
        me.call(GlobalEndpoints.IM_ADD_BLACK, listing);

        SocialConversationBlackListActivity screen = SocialInterestGroupActivityTest.tapCard("g-" + me.memberId(),
                "{\"entity\":{\"skno\":4005}}", SocialConversationBlackListActivity.class);

        // The list view is awaited before it is cast and unwrapped, since findViewById gives null
        // until it is in place.
        AppRig.await(() -> screen.findViewById(R.id.layout_drawer_content) != null);
        ListView list = ((RefreshableListView) screen.findViewById(R.id.layout_drawer_content)).getRefreshableView();
        AppRig.await(() -> names(list).size() == 2);
        assertEquals("装修的老唐", names(list).get(0));
        assertEquals("卖保险的小孔", names(list).get(1));

        // Position and id are both the header count, which is the first black-listed neighbour
        // after any header views; no row view is passed.
        list.performItemClick(null, list.getHeaderViewsCount(), list.getHeaderViewsCount());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBt).performClick();
        AppRig.await(() -> names(list).size() == 1);
        assertEquals("卖保险的小孔", names(list).get(0));
        // Asking the server directly shows that the removal reached its black list, not only the
        // screen.
        JsonObject asked = new JsonObject();
        asked.addProperty("userId", me.memberId());
        JsonObject left = me.call(GlobalEndpoints.IM_BLACK_USERS, asked).getAsJsonObject("data");
        assertEquals(1, left.getAsJsonArray("users").size());
    }

    @Test
    public void theListShowsOnceAfterThePhoneIsTurned() throws Exception {
        SignedIn noisy = SignedIn.as("养狗的老薛");
        SignedIn me = SignedIn.as("怕吵的小林");
        JsonObject listing = new JsonObject();
        listing.addProperty("userId", me.memberId());
        JsonArray ids = new JsonArray();
        ids.add(noisy.memberId());
        listing.add("blackUserIds", ids);
        me.call(GlobalEndpoints.IM_ADD_BLACK, listing);

        // Built through a controller so the same screen can be recreated below.
        ActivityController<SocialConversationBlackListActivity> screen = Robolectric.buildActivity(SocialConversationBlackListActivity.class,
                SocialInterestGroupActivityTest.cardIntent("g-" + me.memberId(), "{\"entity\":{\"skno\":4005}}", SocialConversationBlackListActivity.class)).setup();
        // Exactly one list must be in place before the rebuild, so the count after it is compared
        // against a settled start.
        AppRig.await(() -> lists(screen.get().findViewById(R.id.rong_content)) == 1);

        // recreate destroys and rebuilds the activity as a configuration change would.
        // screen.get() then returns the new instance, which is why views are looked up again.
        screen.recreate();
        AppRig.await(() -> screen.get().findViewById(R.id.layout_drawer_content) != null);
        ListView list = ((RefreshableListView) screen.get().findViewById(R.id.layout_drawer_content)).getRefreshableView();
        AppRig.await(() -> names(list).size() == 1);
        AppRig.settle();
        // After settling, there is still exactly one list under rong_content: the rebuilt screen
        // must not show the black list twice.
        assertEquals(1, lists(screen.get().findViewById(R.id.rong_content)));
        assertEquals("养狗的老薛", names(list).get(0));
    }

    /** The black lists shown under the view. */
    private static int lists(View view) {
        // Counts this view if it is the black list view, then adds the counts of its children; a
        // view that is not a ViewGroup never enters the loop.
        int count = view.getId() == R.id.layout_drawer_content ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += lists(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }

    private static List<String> names(ListView view) {
        List<String> names = new ArrayList<>();
        ListAdapter list = view.getAdapter();
        // A null adapter yields an empty list, so the awaits can poll before the adapter is set;
        // items that are not SocialBlackBean are skipped.
        for (int i = 0; list != null && i < list.getCount(); i++) {
            if (list.getItem(i) instanceof SocialBlackBean) {
                names.add(((SocialBlackBean) list.getItem(i)).getUserName());
            }
        }
        return names;
    }
}
