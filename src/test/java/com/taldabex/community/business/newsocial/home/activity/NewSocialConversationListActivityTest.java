/*
 * Checks the conversation list opened through ChatLauncher. A private chat held by the IM client
 * must appear with its latest message, and a discussion must not appear. The test signs a member
 * in and connects the IM client with that member's id. It sends one private message and one
 * discussion message, so the client holds two conversations. It then builds the screen from the
 * started intent and searches its rows by target id.
 */
package com.taldabex.community.business.newsocial.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.global.func.im.ChatLauncher;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.RichContentMessage;

/**
 * The neighbour's conversation list, opened as the message centre opens it (ChatLauncher.open): a
 * private chat kept by the IM client shows with its latest message; a discussion, which this list
 * does not hold, is left out.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSocialConversationListActivityTest {

    @After
    public void signOut() {
        // Disconnects the IM client and empties the user cache, so the next test starts signed out
        // and unconnected.
        RongIMClient.disconnect();
        UserCache.setUser(new LoginCacheUserBean());
    }

    /**
     * Sends a rich content message with a fixed title and an empty third string, passing null for
     * the remaining arguments. The cast on the null callback chooses which sendMessage overload is
     * called.
     */
    private static void send(Conversation.ConversationType type, String target, String text) {
        RongIMClient.getInstance().sendMessage(type, target, RichContentMessage.obtain("邻里", text, ""),
                null, null, (RongIMClient.SendMessageCallback) null, null);
    }

    @Test
    public void aPrivateChatShowsAndOpens() throws Exception {
        SignedIn me = SignedIn.as("遛狗的小周");
        // what the IM service does once signed in (LoginSetChangedService.connectRong)
        RongIM.init(RuntimeEnvironment.getApplication());
        RongIM.connect(me.memberId(), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
            }
        });
        String neighbour = "n-" + me.memberId();
        send(Conversation.ConversationType.PRIVATE, neighbour, "明天一起遛狗？");
        // The discussion's target id differs from the neighbour's, so the -1 check below tests
        // that discussions are left out, not a clash of ids.
        send(Conversation.ConversationType.DISCUSSION, "d-" + me.memberId(), "讨论组的消息");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChatLauncher.open(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(NewSocialConversationListActivity.class.getName(), next.getComponent().getClassName());
        NewSocialConversationListActivity screen = Robolectric.buildActivity(NewSocialConversationListActivity.class, next).setup().get();
        ListView list = ((RefreshableListView) screen.findViewById(R.id.conversation_list_view)).getRefreshableView();
        // Rows fill in asynchronously, so the wait ends once the neighbour's conversation has a
        // row.
        AppRig.await(() -> position(list, neighbour) >= 0);
        assertEquals(-1, position(list, "d-" + me.memberId()));
        int row = position(list, neighbour);
        assertEquals("明天一起遛狗？", ((UIConversation) list.getAdapter().getItem(row)).getConversationContent().toString());

    }

    /**
     * Returns the index of the first row whose UIConversation targets the given id, skipping items
     * of any other type. It returns -1 when nothing matches or no adapter is set yet.
     */
    private static int position(ListView list, String targetId) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof UIConversation && targetId.equals(((UIConversation) item).getConversationTargetId())) {
                return i;
            }
        }
        return -1;
    }
}
