/*
 * Exercises the share-to-group screen against the test server and the IM client. A member joins
 * one group, and the share screen is launched through PageHelper with title, content, image URL, a
 * skip payload as extra, and an image key. pickGroupAndConfirm taps the first group under the
 * first project row and confirms the dialog. Outcomes are read from the static shareCallbacks
 * list, from whether the screen finishes and what it starts next, and from the latest message the
 * IM client keeps for the group conversation. Tear-down clears the list and disconnects, because
 * both outlive a single test.
 */
package com.taldabex.community.business.newsocial.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.im.ConversationGroupActivity;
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

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.RichContentMessage;

/**
 * Sharing a page to a neighbours' group, opened as the web page's share opens it
 * (PageHelper.start2SocialShareGroupListActivity): the groups the neighbour has joined are listed
 * by project; while the IM client is not connected the confirmed share fails and nothing opens;
 * once connected, the share goes to the group as a rich message and the group chat opens.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSocialShareGroupListActivityTest {

    @After
    public void signOut() {
        // shareCallbacks is static, so a callback added in one test would keep counting failures
        // in the next unless it is cleared here.
        NewSocialShareGroupListActivity.shareCallbacks.clear();
        // Disconnecting keeps a connection made by one test from turning the next test's expected
        // failure into a success.
        RongIMClient.disconnect();
        UserCache.setUser(new LoginCacheUserBean());
    }

    /**
     * Waits until the adapter holds more rows than its header views, then steps past rows whose
     * item is null to reach the first project row. For example, with one header whose item is
     * null, row ends at 1. The first group in that row is picked, and the latest dialog's positive
     * button confirms it.
     */
    private static void pickGroupAndConfirm(NewSocialShareGroupListActivity screen) throws Exception {
        ListView list = ((RefreshableListView) screen.findViewById(R.id.groups_list_view)).getRefreshableView();
        AppRig.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        int row = 0;
        while (list.getAdapter().getItem(row) == null) {
            row++;
        }
        // getView with a null convertView builds a fresh, detached row, so its inner group list
        // can be clicked without laying out or scrolling the outer list.
        View projectRow = list.getAdapter().getView(row, null, list);
        ListView groups = projectRow.findViewById(R.id.share_group_list_view);
        groups.performItemClick(groups, 0, 0);
        // getLatestDialog returns the most recently created dialog, so this relies on the group
        // click being the last thing to open one.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_positive).performClick();
    }

    @Test
    public void aShareGoesToTheGroupOnceConnected() throws Exception {
        SignedIn me = SignedIn.as("分享达人小陈");
        String groupId = "share-" + me.memberId();
        SocialNeighboursEndpoints.of(AppRig.server()).addGroup(groupId, "五号楼邻居群", "p1");
        SocialNeighboursEndpoints.of(AppRig.server()).join(groupId, me.memberId());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageHelper.start2SocialShareGroupListActivity(host, "楼下的桂花开了", "快来看看", "http://127.0.0.1/img/1.png",
                "{\"entity\":{\"skno\":7000}}", "image_url");
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(NewSocialShareGroupListActivity.class.getName(), next.getComponent().getClassName());
        NewSocialShareGroupListActivity screen = Robolectric.buildActivity(NewSocialShareGroupListActivity.class, next).setup().get();

        // the share's upload and send answer later; a failed send is reported to the callbacks
        final int[] failed = {0};
        // Only failures are counted; onSuccess2 stays empty because success is checked through the
        // chat that opens instead.
        NewSocialShareGroupListActivity.addShareCallback(new NewSocialShareGroupListActivity.ShareCallback() {
            @Override
            public void onSuccess2() {
            }

            @Override
            public void onFailure() {
                failed[0]++;
            }
        });
        // Disconnected before the first confirm so that the send must fail; the wait below then
        // expects exactly one failure report.
        RongIMClient.disconnect();
        pickGroupAndConfirm(screen);
        AppRig.await(() -> failed[0] == 1);
        // A failed share leaves the screen open and starts no activity.
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // what the IM service does once signed in (LoginSetChangedService.connectRong)
        RongIM.init(RuntimeEnvironment.getApplication());
        // Connects as the member so the second confirm can send; the callback does nothing, and
        // the second confirm does not wait on it.
        RongIM.connect(me.memberId(), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
            }
        });
        // The same screen is reused, so the group and the dialog are picked again from the start.
        pickGroupAndConfirm(screen);
        // Finishing marks a completed share; the next started activity is then the group chat,
        // addressed by the group id in the targetId parameter of its data URI.
        AppRig.await(screen::isFinishing);
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConversationGroupActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(groupId, chat.getData().getQueryParameter("targetId"));
        AtomicReference<Conversation> kept = new AtomicReference<>();
        // The conversation comes back through a callback, and kept is read right after it, so this
        // relies on the callback having run by then; if it has not, kept.get() is null and the
        // next line throws.
        RongIMClient.getInstance().getConversation(Conversation.ConversationType.GROUP, groupId,
                new RongIMClient.ResultCallback<Conversation>() {
                    @Override
                    public void onSuccess(Conversation conversation) {
                        kept.set(conversation);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        // The content and extra must be the content text and skip payload that were passed to
        // PageHelper.
        RichContentMessage shared = (RichContentMessage) kept.get().getLatestMessageContent();
        assertEquals("快来看看", shared.getContent());
        assertEquals("{\"entity\":{\"skno\":7000}}", shared.getExtra());
    }

    /**
     * Connects before opening, so the first confirm already succeeds; this checks that the image
     * URL carried is this share's own (2.png) and not 1.png from the other test.
     */
    @Test
    public void aSharedPageKeepsItsOwnImage() throws Exception {
        SignedIn me = SignedIn.as("分享达人小林");
        String groupId = "image-" + me.memberId();
        SocialNeighboursEndpoints.of(AppRig.server()).addGroup(groupId, "六号楼邻居群", "p1");
        SocialNeighboursEndpoints.of(AppRig.server()).join(groupId, me.memberId());
        RongIM.init(RuntimeEnvironment.getApplication());
        RongIM.connect(me.memberId(), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
            }
        });

        // AppRig.open gets a lambda that starts the screen from the context it supplies, and
        // returns the screen that opens.
        NewSocialShareGroupListActivity screen = AppRig.open(NewSocialShareGroupListActivity.class,
                app -> PageHelper.start2SocialShareGroupListActivity(app, "楼下的桂花开了", "快来看看",
                        "http://127.0.0.1/img/2.png", "{\"entity\":{\"skno\":7001}}", "image_url"));
        pickGroupAndConfirm(screen);
        AppRig.await(screen::isFinishing);
        AtomicReference<Conversation> kept = new AtomicReference<>();
        RongIMClient.getInstance().getConversation(Conversation.ConversationType.GROUP, groupId,
                new RongIMClient.ResultCallback<Conversation>() {
                    @Override
                    public void onSuccess(Conversation conversation) {
                        kept.set(conversation);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        // encode serialises the message to bytes, which are read here as UTF-8 JSON so the imgUrl
        // field can be checked directly.
        byte[] shared = kept.get().getLatestMessageContent().encode();
        assertEquals("http://127.0.0.1/img/2.png", new JSONObject(new String(shared, StandardCharsets.UTF_8)).getString("imgUrl"));
    }
}
