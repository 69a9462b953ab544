package com.taldabex.community.global.im.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.func.cache.spcache.IMSpCacheManager;
import com.taldabex.community.global.func.im.ChatLauncher;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.im.ConversationActivity;
import com.taldabex.community.global.im.ConversationGroupActivity;
import com.taldabex.community.global.service.LoginSetChangedService;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * IM messages arriving after the app's IM sign-in: a private one is counted as unread unless its
 * chat is open, and with the app in the background also shown as a notification whose tap opens
 * the main tabs; a group's are counted until its chat opens, and not at all once it is muted.
 */
@RunWith(RobolectricTestRunner.class)
public class RongCloudEventTest {

    /** The IM kit and its listener are made once a process: made anew on this test's app, as its start does. */
    @Before
    public void freshIm() throws Exception {
        for (Class<?> type : new Class<?>[] {RongContext.class, RongCloudEvent.class}) {
            for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        RongIM.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void signOut() throws Exception {
        AppRig.settle(); // the screens' requests answer here, not in the next test
        UserCache.setUser(new LoginCacheUserBean());
        IMSpCacheManager.getInstance().clearIMLoginCache();
    }

    private static void receive(String from, String name, String text) {
        receive(Conversation.ConversationType.PRIVATE, from, from, name, text);
    }

    private static void receive(Conversation.ConversationType type, String target, String from, String name, String text) {
        TextMessage message = TextMessage.obtain(text);
        message.setUserInfo(new UserInfo(from, name));
        RongIMClient.deliver(type, target, from, message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The IM sign-in that follows the app's login. */
    private static RongCloudEvent connect(Application app) throws Exception {
        IMSpCacheManager.getInstance().clearIMLoginCache();
        LoginSetChangedService.start(app, LoginSetChangedService.ACTION_IM);
        Intent start = shadowOf(app).getNextStartedService();
        Robolectric.buildService(LoginSetChangedService.class, start).create().get().onStartCommand(start, 0, 1);
        AppRig.await(() -> IMSpCacheManager.getInstance().getIMToken() != null);
        return RongCloudEvent.getInstance();
    }

    /** The app as the system sees it when none of its screens is in front (and no chat page of an earlier test either). */
    private static void sendAway(Application app) {
        QDApplicationUtil.getInstance().setEnterImPage(false);
        ActivityManager.RunningAppProcessInfo away = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        away.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(away));
    }

    @Test
    public void anUnreadMessageIsCountedAndShownWhileTheAppIsAway() throws Exception {
        SignedIn.as("小陈");
        JsonObject sender = AppRig.server().addUser("13800000271", "老周", "pw123456");
        String from = sender.get("memberId").getAsString();
        Application app = RuntimeEnvironment.getApplication();
        RongCloudEvent im = connect(app);
        int before = im.getPrivateMessageCount();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // while the chat with the sender is open, its messages are read there: not counted
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChatLauncher.startChat(host, from, "老周");
        ActivityController<ConversationActivity> chat =
                Robolectric.buildActivity(ConversationActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        receive(from, "老周", "在吗");
        assertEquals(before, im.getPrivateMessageCount());
        chat.pause().stop();

        // the app in front: counted, no notification
        receive(from, "老周", "明天取快递");
        assertEquals(before + 1, im.getPrivateMessageCount());
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        // the app away: counted and shown
        sendAway(app);
        receive(from, "老周", "快递到了");
        assertEquals(before + 2, im.getPrivateMessageCount());
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("老周:快递到了", shadowOf(shown.get(0)).getContentText().toString());

        shown.get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(app).getNextStartedActivity();
        while (main != null && !MainActivity.class.getName().equals(main.getComponent().getClassName())) {
            main = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(1, main.getIntExtra("tab", 0));
    }

    @Test
    public void aGroupsMessagesAreCountedUntilItsChatOpensAndNotWhenMuted() throws Exception {
        SignedIn me = SignedIn.as("小吴");
        String group = "garden-" + me.memberId();
        Application app = RuntimeEnvironment.getApplication();
        RongCloudEvent im = connect(app);
        int before = im.getGroupMessageCount();
        sendAway(app);

        receive(Conversation.ConversationType.GROUP, group, "n1", "花匠老李", "明早修剪草坪");
        assertEquals(before + 1, im.getGroupMessageCount());
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals("花匠老李:明早修剪草坪", shadowOf(shown.get(0)).getContentText().toString());

        // opening the group's chat reads its messages
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageHelper.start2IMGroupActivity(host, "花园群", group, "1");
        Robolectric.buildActivity(ConversationGroupActivity.class, shadowOf(host).getNextStartedActivity()).setup().pause().stop();
        assertEquals(before, im.getGroupMessageCount());

        // muted in the group's settings: its messages are not counted
        RongIMClient.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, group,
                Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus status) {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        receive(Conversation.ConversationType.GROUP, group, "n1", "花匠老李", "改到后天");
        assertEquals(before, im.getGroupMessageCount());
    }
}
