package com.taldabex.community.business.social.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.DataSetObserver;
import android.widget.ListView;

import com.selvevio.uicomp.widget.refreshable.RefreshableListView;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.social.home.bean.SocialInterestIMGroupBean;
import com.taldabex.community.global.im.ConversationGroupActivity;
import com.taldabex.community.global.im.event.RongCloudEvent;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.SocialNeighboursEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

/**
 * The project's interest groups, opened by tapping a shared card of skip model 3009 in a chat (the
 * IM kit hands the tap to RongCloudEvent, which opens the card's skip from the main tabs): the
 * project's groups are listed; a group not yet joined opens nothing, a joined one opens its chat.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialInterestGroupActivityTest {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    @Test
    public void onlyAJoinedGroupOpensItsChat() throws Exception {
        SignedIn me = SignedIn.as("爱下棋的老曾");
        SocialNeighboursEndpoints groups = SocialNeighboursEndpoints.of(AppRig.server());
        String chess = "chess-" + me.memberId();
        String dance = "dance-" + me.memberId();
        groups.addGroup(chess, "象棋群", "p1");
        groups.addGroup(dance, "广场舞群", "p1");
        groups.join(chess, me.memberId());

        SocialInterestGroupActivity list = tapCard(chess, "{\"entity\":{\"skno\":3009}}", SocialInterestGroupActivity.class);

        ListView groupList = ((RefreshableListView) list.findViewById(R.id.listLv)).getRefreshableView();
        AppRig.await(() -> row(groupList, chess) >= 0 && row(groupList, dance) >= 0);
        started(list, Void.class); // what the main tabs started meanwhile
        groupList.performItemClick(null, row(groupList, dance), 0);
        assertNull(shadowOf(list).getNextStartedActivity());

        groupList.performItemClick(null, row(groupList, chess), 0);
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(ConversationGroupActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(chess, chat.getData().getQueryParameter("targetId"));
    }

    /**
     * The interest groups page, opened and closed: a later change of a group's unread messages no
     * longer redraws the closed page's rows.
     */
    @Test
    public void aClosedPageIsNoLongerRedrawnOnGroupMessages() throws Exception {
        SignedIn me = SignedIn.as("爱跳舞的老孟");
        String dance = "dance-" + me.memberId();
        SocialNeighboursEndpoints.of(AppRig.server()).addGroup(dance, "广场舞群", "p1");
        ActivityController<SocialInterestGroupActivity> page = Robolectric.buildActivity(SocialInterestGroupActivity.class,
                cardIntent(dance, "{\"entity\":{\"skno\":3009}}", SocialInterestGroupActivity.class)).setup();
        ListView groupList = ((RefreshableListView) page.get().findViewById(R.id.listLv)).getRefreshableView();
        AppRig.await(() -> row(groupList, dance) >= 0);
        AppRig.settle();
        final int[] redraws = {0};
        groupList.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                redraws[0]++;
            }
        });

        page.pause().stop().destroy();
        RongCloudEvent.getInstance().removeGroupMessage(dance);
        AppRig.settle();
        assertEquals(0, redraws[0]);
    }

    /** The page opened by tapping, in the group's chat, a shared card carrying the skip model (the main tabs running). */
    public static <T extends Activity> T tapCard(String groupId, String skip, Class<T> page) throws Exception {
        return Robolectric.buildActivity(page, cardIntent(groupId, skip, page)).setup().get();
    }

    /**
     * The start of the page that a tap on a shared card of that skip in the group's chat makes, once
     * the main tabs have loaded (the project's properties among them, which some skips read).
     */
    public static Intent cardIntent(String groupId, String skip, Class<?> page) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PageNavigator.openMainTabFromPush(app, MainActivity.HomeTab);
        MainActivity main = AppRig.next(app, MainActivity.class);
        AppRig.settle();
        RichContentMessage card = RichContentMessage.obtain("邻里分享", "点开看看", "");
        card.setExtra(skip);
        Message tapped = new Message();
        tapped.setConversationType(Conversation.ConversationType.GROUP);
        tapped.setTargetId(groupId);
        tapped.setContent(card);
        RongCloudEvent.getInstance().onMessageClick(main, null, tapped);
        return started(main, page);
    }

    /** The latest start of the page among those the activity made (the main tabs start others too). */
    public static Intent started(Activity from, Class<?> page) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null || !page.getName().equals(intent.getComponent().getClassName())));
        return intent;
    }

    private static int row(ListView list, String groupId) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof SocialInterestIMGroupBean && groupId.equals(((SocialInterestIMGroupBean) item).getGcRoomId())) {
                return i;
            }
        }
        return -1;
    }
}
