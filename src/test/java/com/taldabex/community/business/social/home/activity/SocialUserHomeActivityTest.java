package com.taldabex.community.business.social.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.social.home.bean.SocialGroupManagerMemberBeanList;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.im.ConversationActivity;
import com.taldabex.community.global.im.ConversationGroupActivity;
import com.taldabex.community.server.SocialNeighboursEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A neighbour's home page, opened from a group's member list (group chat, "more", a member): the
 * neighbour's name, community and photo time line show, and the chat button opens a private
 * chat with them.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialUserHomeActivityTest {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    @Test
    public void aMembersHomeShowsTheirPhotosAndOpensAChat() throws Exception {
        SignedIn painter = SignedIn.as("画画的郑老师");
        SignedIn me = SignedIn.as("学画的小冯");
        SocialNeighboursEndpoints groups = SocialNeighboursEndpoints.of(AppRig.server());
        String groupId = "home-" + me.memberId();
        groups.addGroup(groupId, "书画社", "p1");
        groups.join(groupId, painter.memberId());
        groups.join(groupId, me.memberId());
        JsonObject feed = new JsonObject();
        feed.addProperty("userId", painter.memberId());
        feed.addProperty("communityId", "p1");
        feed.addProperty("communityName", "示例社区");
        feed.addProperty("feedContent", "新画的荷花");
        feed.addProperty("imageUrl", AppRig.server().url() + "/files/lotus.png");
        painter.call(SocialNeighboursEndpoints.PUBLISH_FEED, feed);

        ConversationGroupActivity chat = AppRig.open(ConversationGroupActivity.class,
                host -> PageHelper.start2IMGroupActivity(host, "书画社", groupId, "1"));
        chat.findViewById(R.id.rightMoreTv).performClick();
        SocialGroupControlActivity control = AppRig.next(chat, SocialGroupControlActivity.class);
        ListView members = control.findViewById(R.id.member_lv);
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
        assertEquals("私聊", action.getText().toString());

        action.performClick();
        Intent privateChat = shadowOf(home).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), privateChat.getComponent().getClassName());
        assertEquals(painter.memberId(), privateChat.getData().getQueryParameter("targetId"));
    }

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
