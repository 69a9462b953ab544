/*
 * Runs two tests of a neighbour's home page under a 360dp-wide configuration. The first builds the
 * page from the intent PageCtrl starts and takes it through its whole lifecycle. It then checks
 * that the app's message count listeners are back to the number counted before the page was built.
 * The second opens a group's member list. There, another member's page must show their name,
 * community and one photo, and offer a private chat. The viewer's own page must place 编辑 beside 消息
 * and open the profile screen. The position helper finds a member's row in the member list by user
 * id.
 */
package com.taldabex.community.business.social.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.ReadingOrder;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.mine.home.activity.MineMySelfInfoActivity;
import com.taldabex.community.business.social.home.bean.SocialGroupManagerMemberBeanList;
import com.taldabex.community.framework.application.QdApplication;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.im.ConversationActivity;
import com.taldabex.community.global.im.ConversationGroupActivity;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.server.SocialNeighboursEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A neighbour's home page, opened from a group's member list (group chat, "more", a member): the
 * neighbour's name, community and photo time line show, and the chat button opens a private
 * chat with them; the member's own page from that list reads 编辑 beside 消息, and it opens 个人资料.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp")
public class SocialUserHomeActivityTest {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    /**
     * A neighbour's home page (a comment's avatar opens it), opened and closed: the app's message
     * count listeners are as they were before it opened, none of them holding the closed page.
     */
    @Test
    public void closingTheHomeLetsGoOfItsMessageCountListener() throws Exception {
        SignedIn painter = SignedIn.as("画画的钱老师");
        // A second member is signed in after the painter, so the page opened is not the page of
        // the member signed in last.
        SignedIn.as("学画的小陈");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageCtrl.start2SocialUserHomeActivity(host, painter.memberId());
        // The listener count is taken before the home activity is built, so any listener the page
        // adds is counted only after this point.
        int before = QdApplication.getMsgNumChangeListeners().size();
        ActivityController<SocialUserHomeActivity> home = Robolectric.buildActivity(SocialUserHomeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        // Settling lets the page's pending work run before it is closed, so a listener added late
        // is still caught.
        AppRig.settle();

        // Pausing, stopping and destroying in order runs the page's full close path before the
        // count is compared.
        home.pause().stop().destroy();
        assertEquals(before, QdApplication.getMsgNumChangeListeners().size());
    }

    @Test
    public void aMembersHomeShowsTheirPhotosAndOpensAChat() throws Exception {
        SignedIn painter = SignedIn.as("画画的郑老师");
        SignedIn me = SignedIn.as("学画的小冯");
        SocialNeighboursEndpoints groups = SocialNeighboursEndpoints.of(AppRig.server());
        String groupId = "home-" + me.memberId();
        groups.addGroup(groupId, "书画社", "p1");
        groups.join(groupId, painter.memberId());
        // Both members join, so each of them has a row in the member list.
        groups.join(groupId, me.memberId());
        JsonObject feed = new JsonObject();
        feed.addProperty("userId", painter.memberId());
        feed.addProperty("communityId", "p1");
        feed.addProperty("communityName", "示例社区");
        feed.addProperty("feedContent", "新画的荷花");
        feed.addProperty("imageUrl", AppRig.server().url() + "/files/lotus.png");
        // The painter posts one photo, so their time line below must hold exactly one entry.
        painter.call(SocialNeighboursEndpoints.PUBLISH_FEED, feed);

        ConversationGroupActivity chat = AppRig.open(ConversationGroupActivity.class,
                host -> PageHelper.start2IMGroupActivity(host, "书画社", groupId, "1"));
        chat.findViewById(R.id.rightMoreTv).performClick();
        SocialGroupControlActivity control = AppRig.next(chat, SocialGroupControlActivity.class);
        ListView members = control.findViewById(R.id.member_lv);
        // The member list is polled until the painter's row appears, and the row is then looked up
        // again for the tap.
        AppRig.await(() -> position(members, painter.memberId()) >= 0);
        int row = position(members, painter.memberId());
        members.performItemClick(null, row, row);
        SocialUserHomeActivity home = AppRig.next(control, SocialUserHomeActivity.class);

        TextView name = home.findViewById(R.id.user_name);
        AppRig.await(() -> "画画的郑老师".equals(name.getText().toString()));
        assertEquals("示例社区", ((TextView) home.findViewById(R.id.user_desc)).getText().toString());
        ListView timeLine = home.findViewById(R.id.content_list);
        AppRig.await(() -> timeLine.getAdapter().getCount() == 1);
        TextView action = home.findViewById(R.id.user_action_btn);
        assertEquals(View.VISIBLE, action.getVisibility());
        // On another member's page the action button is visible and reads 私聊.
        assertEquals("私聊", action.getText().toString());

        action.performClick();
        Intent privateChat = shadowOf(home).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), privateChat.getComponent().getClassName());
        assertEquals(painter.memberId(), privateChat.getData().getQueryParameter("targetId"));
        // Another member's page must not show 编辑 anywhere in its window.
        assertFalse(AppRig.shows(home.getWindow().getDecorView(), "编辑"));

        // the member's own page from the same list: its edit control reads 编辑 beside 消息 and opens 个人资料
        int mine = position(members, me.memberId());
        // The control screen is still open, so its member list is reused to open the viewer's own
        // page.
        members.performItemClick(null, mine, mine);
        SocialUserHomeActivity own = AppRig.next(control, SocialUserHomeActivity.class);
        AppRig.await(() -> "学画的小冯".equals(((TextView) own.findViewById(R.id.user_name)).getText().toString()));
        View root = own.getWindow().getDecorView();
        View edit = own.findViewById(R.id.edit_btn);
        TextView word = AppRig.withText(root, "编辑");
        // The word 编辑 must sit in the same parent as the edit control, that is, it is the
        // control's own label.
        assertEquals(edit.getParent(), word.getParent());
        // The edit control is laid out first so the reading order check has positions to compare;
        // the title, 编辑 and 消息 must then read across in that order.
        ReadingOrder.laidOut(edit);
        ReadingOrder.assertReadsAcross(own.findViewById(R.id.titletxt), word, AppRig.withText(root, "消息"));
        edit.performClick();
        assertEquals(MineMySelfInfoActivity.class.getName(), shadowOf(own).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Walks the adapter and returns the index of the first item that is a group member bean with
     * the given user id. Items of other types are skipped. It returns -1 when the adapter is null
     * or no item matches. The adapter is re-read on every pass, so the helper is safe to poll
     * before the list is filled.
     */
    private static int position(ListView list, String userId) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof SocialGroupManagerMemberBeanList && userId.equals(((SocialGroupManagerMemberBeanList) item).getUserId())) {
                return i;
            }
        }
        return -1;
    }
}
