package com.taldabex.community.global.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;
import com.taldabex.cloud.business.activity.MessageCenterActivity;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.business.newsocial.home.activity.NewSocialConversationListActivity;
import com.taldabex.community.business.social.home.activity.SocialGroupControlActivity;
import com.taldabex.community.global.func.cache.spcache.IMSpCacheManager;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.service.LoginSetChangedService;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.SocialNeighboursEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

/**
 * A group chat opened from the interest groups (PageHelper.start2IMGroupActivity): the group's
 * latest notice shows above the chat, a group without notices hides the notice bar, and leaving
 * the group from its settings closes the chat and goes back to the main tabs. Signed in through
 * the login screen (which connects the IM), from the main tabs' message centre: the chats are
 * named by the group's and the neighbour's names, a group chat shows a neighbour's message and
 * the one the member types (sent as the member), and a private chat shows the neighbour's.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationGroupActivityTest {

    @Before
    public void noMainTabs() {
        MainActivity.mMainActivity = null; // the main tabs of an earlier test class outlive it in this static field
    }

    @After
    public void signOut() throws Exception {
        AppRig.settle();
        UserCache.setUser(new LoginCacheUserBean());
        IMSpCacheManager.getInstance().clearIMLoginCache();
    }

    private static ConversationGroupActivity open(Activity host, String name, String gcRoomId, String memberType) {
        PageHelper.start2IMGroupActivity(host, name, gcRoomId, memberType);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ConversationGroupActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ConversationGroupActivity.class, intent).setup().get();
    }

    @Test
    public void signedInAMemberChatsInTheGroupAndWithANeighbourFromTheMainTabs() throws Exception {
        AppServer server = AppRig.server();
        server.addCity("110100", "北京", "beijing");
        server.addProject("p-chat", "安华里", "110100");
        String mobile = "1372222" + (1000 + (int) (Math.random() * 8999));
        String neighbour = server.addUser("1373333" + mobile.substring(7), "邻居老李", "pw123456").get("memberId").getAsString();
        SignedIn.throughLoginScreen(mobile, "群友小陈", "pw123456", "p-chat");
        String me = UserCache.getMemberIdString();

        // the IM service that signing in started connects the member
        Application app = RuntimeEnvironment.getApplication();
        Intent im;
        do {
            im = shadowOf(app).getNextStartedService();
        } while (im != null && !LoginSetChangedService.class.getName().equals(im.getComponent().getClassName()));
        assertNotNull("signing in starts the IM service", im);
        Robolectric.buildService(LoginSetChangedService.class, im).create().get().onStartCommand(im, 0, 1);
        AppRig.await(() -> me.equals(RongIMClient.getCurrentUserId()));

        String walkers = "evening-" + me;
        SocialNeighboursEndpoints groups = SocialNeighboursEndpoints.of(server);
        groups.addGroup(walkers, "遛弯群", "p-chat");
        groups.join(walkers, me);
        groups.join(walkers, neighbour);
        RongIMClient.deliver(Conversation.ConversationType.GROUP, walkers, neighbour, TextMessage.obtain("晚饭后遛弯？"));
        RongIMClient.deliver(Conversation.ConversationType.PRIVATE, neighbour, neighbour, TextMessage.obtain("你好，我住楼下"));

        PageNavigator.openMainTabFromPush(app, MainActivity.HomeTab); // as signing in opens them
        MainActivity main = AppRig.next(app, MainActivity.class);
        AppRig.settle();
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.title_bar_right_message_tv).performClick();
        MessageCenterActivity centre = AppRig.next(main, MessageCenterActivity.class);
        ListView chats = chats(centre);
        AppRig.await(() -> position(chats, walkers) >= 0);
        chats.performItemClick(chats, position(chats, walkers), 0);
        ConversationGroupActivity chat = AppRig.next((Activity) chats.getContext(), ConversationGroupActivity.class);
        View conversation = chat.getSupportFragmentManager().findFragmentById(R.id.rong_content).getView();
        MineRig.shown(conversation, "邻居老李: 晚饭后遛弯？");

        ((EditText) AppRig.withText(conversation, view -> view instanceof EditText)).setText("七点楼下见");
        AppRig.withText(conversation, "发送").performClick();
        // sent as the member, shown under the member's name
        MineRig.shown(conversation, "群友小陈: 七点楼下见");

        // back in the chats, each is named by its group's or neighbour's name
        chat.finish();
        ListView again = chats(centre);
        MineRig.shown(again, "遛弯群");
        MineRig.shown(again, "邻居老李");
        again.performItemClick(again, position(again, neighbour), 0);
        ConversationActivity talk = AppRig.next((Activity) again.getContext(), ConversationActivity.class);
        View privately = talk.getSupportFragmentManager().findFragmentById(R.id.rong_content).getView();
        MineRig.shown(privately, "邻居老李: 你好，我住楼下");
        main.finish(); // the main tabs closed, as the other test begins without them
    }

    /** The chats that the message centre's chat entry opens (their list). */
    private static ListView chats(MessageCenterActivity centre) {
        centre.findViewById(R.id.ll_message_chat).performClick();
        NewSocialConversationListActivity list = AppRig.next(centre, NewSocialConversationListActivity.class);
        return ((RefreshableListView) list.findViewById(R.id.conversation_list_view)).getRefreshableView();
    }

    private static int position(ListView list, String targetId) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof UIConversation && targetId.equals(((UIConversation) item).getConversationTargetId())) {
                return i;
            }
        }
        return -1;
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
