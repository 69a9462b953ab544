package com.taldabex.community.business.newsocial.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.brick.bean.BrickProjectBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialInterestIMGroupBean;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.im.ConversationGroupActivity;
import com.taldabex.community.server.SocialNeighboursEndpoints;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The project's interest groups, opened as the neighbours' pages open them
 * (PageHelper.start2SocialInterestGroupActivity): the list shows the groups from the server, a
 * group the neighbour has joined opens its group chat, and a tap on one not joined opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSocialInterestGroupActivityTest {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    @Test
    public void aJoinedGroupOpensItsChatAndAnotherNothing() throws Exception {
        SignedIn me = SignedIn.as("跑友小李");
        // a project of its own: other tests' groups in p1 would push these past the first page
        BrickProjectBean project = new BrickProjectBean();
        project.setId("p-run");
        UserCache.getInstance().setProjectInfo(project);
        SocialNeighboursEndpoints groups = SocialNeighboursEndpoints.of(AppRig.server());
        String runners = "run-" + me.memberId();
        String readers = "read-" + me.memberId();
        groups.addGroup(runners, "晨跑群", "p-run");
        groups.addGroup(readers, "读书会", "p-run");
        groups.join(runners, me.memberId());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageHelper.start2SocialInterestGroupActivity(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(NewSocialInterestGroupActivity.class.getName(), next.getComponent().getClassName());
        NewSocialInterestGroupActivity screen = Robolectric.buildActivity(NewSocialInterestGroupActivity.class, next).setup().get();
        ListView list = ((RefreshableListView) screen.findViewById(R.id.listLv)).getRefreshableView();
        AppRig.await(() -> position(list, "读书会") >= 0 && position(list, "晨跑群") >= 0);

        int notJoined = position(list, "读书会");
        list.performItemClick(list, notJoined, notJoined);
        assertNull(shadowOf(screen).getNextStartedActivity());

        int joined = position(list, "晨跑群");
        list.performItemClick(list, joined, joined);
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConversationGroupActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(runners, chat.getData().getQueryParameter("targetId"));
        assertEquals("晨跑群", chat.getStringExtra("title"));
    }

    private static int position(ListView list, String name) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof NewSocialInterestIMGroupBean && name.equals(((NewSocialInterestIMGroupBean) item).getName())) {
                return i;
            }
        }
        return -1;
    }
}
