package com.taldabex.community.global.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.social.home.activity.SocialGroupControlActivity;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.server.SocialNeighboursEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.rong.imkit.fragment.ConversationFragment;

/**
 * A group chat opened from the interest groups (PageHelper.start2IMGroupActivity): the group's
 * latest notice shows above the chat, a group without notices hides the notice bar, and leaving
 * the group from its settings closes the chat and goes back to the main tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationGroupActivityTest {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    private static ConversationGroupActivity open(Activity host, String name, String gcRoomId, String memberType) {
        PageHelper.start2IMGroupActivity(host, name, gcRoomId, memberType);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ConversationGroupActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ConversationGroupActivity.class, intent).setup().get();
    }

    @Test
    public void theChatShowsTheLatestNoticeAndLeavingTheGroupClosesIt() throws Exception {
        SignedIn me = SignedIn.as("群主老王");
        SocialNeighboursEndpoints groups = SocialNeighboursEndpoints.of(AppRig.server());
        String walkers = "walk-" + me.memberId();
        String quiet = "quiet-" + me.memberId();
        groups.addGroup(walkers, "遛狗群", "p1");
        groups.addGroup(quiet, "安静群", "p1");
        groups.joinAs(walkers, me.memberId(), "2");
        groups.join(quiet, me.memberId());
        JsonObject notice = new JsonObject();
        notice.addProperty("gcRoomId", walkers);
        notice.addProperty("name", "周末活动");
        notice.addProperty("content", "周六上午公园集合");
        me.call(SocialNeighboursEndpoints.NEW_GROUP_NOTICE, notice);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // a group without notices hides the notice bar
        ConversationGroupActivity silent = open(host, "安静群", quiet, "1");
        TextView silentName = silent.findViewById(R.id.name_tv);
        AppRig.await(() -> "暂时没有公告".contentEquals(silentName.getText()));
        assertEquals(View.GONE, silent.findViewById(R.id.noticeRl).getVisibility());

        ConversationGroupActivity chat = open(host, "遛狗群", walkers, "2");
        assertEquals("遛狗群", ((TextView) chat.findViewById(R.id.titleTv)).getText().toString());
        assertTrue(chat.getSupportFragmentManager().findFragmentById(R.id.rong_content) instanceof ConversationFragment);
        TextView noticeText = chat.findViewById(R.id.noticTv);
        AppRig.await(() -> "周六上午公园集合 点击查看".contentEquals(noticeText.getText()));
        assertEquals("周末活动", ((TextView) chat.findViewById(R.id.name_tv)).getText().toString());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.noticeRl).getVisibility());

        chat.findViewById(R.id.rightMoreTv).performClick();
        Intent settings = shadowOf(chat).getNextStartedActivity();
        assertEquals(SocialGroupControlActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(walkers, settings.getStringExtra("gcRoomId"));
        assertEquals(2, settings.getIntExtra("userState", 0));

        // the settings answer that the member left the group: the chat closes, the main tabs open
        shadowOf(chat).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(chat.isFinishing());
        Intent main = shadowOf(chat).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }
}
