/*
 * Starts a share the way a web page's share does, then drives the group picker it opens under two
 * connection states of the IM client. The shared helper inflates the first project's row, picks
 * its first group and confirms the dialog. With the client disconnected, the confirm shows a
 * failure toast and the picker stays open. After init and connect, the same steps finish the
 * picker and open the group chat. The test then reads the group conversation's latest message to
 * check its text and the skip model in its extra.
 */
package com.taldabex.community.business.social.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.global.im.ConversationGroupActivity;
import com.taldabex.community.global.webview.util.WebViewShare;
import com.taldabex.community.server.SocialNeighboursEndpoints;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.RichContentMessage;

/**
 * Sharing to a neighbours' group as a web page's share does (WebViewShare.shareSocialGroup): the
 * groups joined are listed by project; while the IM client is not connected the confirmed share
 * fails with a toast and the list stays; once connected the page goes to the group as a rich
 * message carrying the page's skip model, and the group chat opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialShareGroupListActivityTest {

    @After
    public void signOut() {
        // Disconnecting here as well as signing out keeps a connection made in the test from
        // carrying into the next one.
        RongIMClient.disconnect();
        UserCache.setUser(new LoginCacheUserBean());
    }

    /**
     * The picker fills asynchronously, so the helper waits for the outer list to hold a row past
     * its headers. That row nests a list of groups, which is inflated through getView, and its
     * first group is tapped. The positive button of the latest dialog then confirms the share. It
     * works as often as it is called while the screen stays open.
     */
    private static void pickGroupAndConfirm(SocialShareGroupListActivity screen) throws Exception {
        ListView list = ((RefreshableListView) screen.findViewById(R.id.groups_list_view)).getRefreshableView();
        AppRig.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        ListView groups = list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.share_group_list_view);
        groups.performItemClick(groups, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
    }

    @Test
    public void aPageGoesToTheGroupOnceConnected() throws Exception {
        SignedIn me = SignedIn.as("爱分享的老马");
        String groupId = "oldshare-" + me.memberId();
        SocialNeighboursEndpoints.of(AppRig.server()).addGroup(groupId, "六号楼邻居群", "p1");
        SocialNeighboursEndpoints.of(AppRig.server()).join(groupId, me.memberId());

        // A bare activity is enough as the share's host; only the intent it starts is used.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewShare.shareSocialGroup(host, "http://127.0.0.1/fair.html", "周末跳蚤市场", "二手好物等你来", "http://127.0.0.1/img/fair.png", "image_url");
        // The started intent is captured and used to build the picker, so the picker gets exactly
        // the extras the share put on it.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SocialShareGroupListActivity.class.getName(), next.getComponent().getClassName());
        SocialShareGroupListActivity screen = Robolectric.buildActivity(SocialShareGroupListActivity.class, next).setup().get();

        // Disconnecting right before the first pick makes sure the confirm meets a client that is
        // not connected.
        RongIMClient.disconnect();
        pickGroupAndConfirm(screen);
        AppRig.await(() -> "分享失败!".equals(ShadowToast.getTextOfLatestToast()));
        // A failed share leaves the picker open, which is what lets the second pick below run on
        // the same screen.
        assertFalse(screen.isFinishing());

        // what the IM service does once signed in (LoginSetChangedService.connectRong)
        RongIM.init(RuntimeEnvironment.getApplication());
        // Only onSuccess is overridden, and it does nothing; the test relies on the later pick
        // rather than on this callback.
        RongIM.connect(me.memberId(), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
            }
        });
        pickGroupAndConfirm(screen);
        AppRig.await(screen::isFinishing);
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConversationGroupActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened through a URI whose targetId query parameter names the group.
        assertEquals(groupId, chat.getData().getQueryParameter("targetId"));
        // The one-slot array lets the anonymous callback hand out the conversation. The assertion
        // below reads kept[0] straight after the call, so it relies on the callback having run by
        // then.
        Conversation[] kept = new Conversation[1];
        RongIMClient.getInstance().getConversation(Conversation.ConversationType.GROUP, groupId,
                new RongIMClient.ResultCallback<Conversation>() {
                    @Override
                    public void onSuccess(Conversation conversation) {
                        kept[0] = conversation;
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        RichContentMessage shared = (RichContentMessage) kept[0].getLatestMessageContent();
        assertEquals("二手好物等你来", shared.getContent());
        // The message's extra is JSON whose "entity" object carries the skip model. Its skno is
        // checked against 7000 and its url against the shared page.
        JSONObject skip = new JSONObject(shared.getExtra()).getJSONObject("entity");
        assertEquals(7000, skip.getInt("skno"));
        assertEquals("http://127.0.0.1/fair.html", skip.getString("url"));
    }
}
