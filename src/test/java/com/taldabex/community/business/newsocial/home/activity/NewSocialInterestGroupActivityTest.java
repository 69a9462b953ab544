package com.taldabex.community.business.newsocial.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.brick.bean.BrickProjectBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.business.newsocial.home.bean.NewSocialInterestIMGroupBean;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.func.skipmodel.SkipModelManager;
import com.taldabex.community.global.im.ConversationGroupActivity;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.SocialNeighboursEndpoints;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The project's interest groups, opened as the neighbours' pages open them
 * (PageHelper.start2SocialInterestGroupActivity): the list shows the groups from the server, a
 * group the neighbour has joined opens its group chat, and a tap on one not joined opens nothing.
 * Signed in through the login screen, a group's code opened from the main tabs (a skip model of the
 * older table, SkipModelManager: the scanner's table has no group codes) joins it (one of another
 * community is refused), and the interest groups then show it joined and open its chat.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSocialInterestGroupActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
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

    @Test
    public void aGroupJoinedByItsCodeShowsJoinedAndOpensItsChat() throws Exception {
        AppServer server = AppRig.server();
        server.addCity("110100", "北京", "beijing");
        server.addProject("p-join", "和平里", "110100");
        server.addProject("p-far", "远洋山水", "110100");
        SocialNeighboursEndpoints groups = SocialNeighboursEndpoints.of(server);
        String mobile = "1371111" + (1000 + (int) (Math.random() * 8999));
        String players = "badminton-" + mobile;
        String far = "far-" + mobile;
        groups.addGroup(players, "羽毛球群", "p-join");
        groups.addGroup(far, "远方的群", "p-far");
        SignedIn.throughLoginScreen(mobile, "球友小吴", "pw123456", "p-join");
        Application app = RuntimeEnvironment.getApplication();
        PageNavigator.openMainTabFromPush(app, MainActivity.HomeTab); // as signing in opens them
        MainActivity main = AppRig.next(app, MainActivity.class);

        // a group of another community is refused before anything is asked to join
        int joins = server.posted(SocialNeighboursEndpoints.JOIN_GROUP_APPLY).size();
        skip(main, "{\"entity\":{\"skno\":3011,\"id\":\"" + far + "\"}}");
        AppRig.await(() -> "要加入的群组不在当前社区，请切换到远洋山水".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(joins, server.posted(SocialNeighboursEndpoints.JOIN_GROUP_APPLY).size());

        skip(main, "{\"entity\":{\"skno\":3011,\"id\":\"" + players + "\"}}");
        AppRig.await(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        NewSocialInterestGroupActivity screen = AppRig.next(skip(main, "{\"entity\":{\"skno\":3009}}"),
                NewSocialInterestGroupActivity.class);
        View list = screen.findViewById(R.id.listLv);
        TextView name = MineRig.shown(list, "羽毛球群");
        assertEquals(screen.getString(R.string.newsocial_group_joined),
                ((TextView) ((View) name.getParent()).findViewById(R.id.newsocial_group_item_join)).getText().toString());
        ListView rows = ((RefreshableListView) list).getRefreshableView();
        rows.performItemClick(rows, position(rows, "羽毛球群"), 0);
        ConversationGroupActivity chat = AppRig.next(screen, ConversationGroupActivity.class);
        assertEquals(players, chat.getIntent().getData().getQueryParameter("targetId"));
        assertNotNull(AppRig.withText(chat.getWindow().getDecorView(), "发送"));
        main.finish();
    }

    /** The code opened from the main tabs as a skip model of the older table; the main tabs. */
    private static MainActivity skip(MainActivity main, String code) throws Exception {
        AppRig.settle();
        shadowOf(main).clearNextStartedActivities();
        SkipModelManager.getInstance().toSkipPage(main, code);
        AppRig.settle();
        return main;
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
