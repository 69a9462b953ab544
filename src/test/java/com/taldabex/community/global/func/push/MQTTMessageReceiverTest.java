/*
 * Sends MQTT messages to the receiver the way the push service delivers them, and follows what
 * each one leads to. Before each test a member with id 1003 and project p1 is put into UserCache,
 * and the user is emptied afterwards. receive broadcasts the receiver's action with a topic and
 * the message JSON, then idles the main looper so the receiver handles it before the checks. One
 * test follows an ordinary push from notification to tap to the named page. The other sends a car
 * push and expects the global dialog instead of a notification.
 */
package com.taldabex.community.global.func.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.taldabex.car.Activity.MoreHistoryActivity;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.mine.home.activity.MineSysMessageActivity;
import com.taldabex.community.business.mine.home.bean.MineAccountInfoBean;
import com.taldabex.community.business.mine.home.bean.MineMemberInfoBean;
import com.taldabex.community.global.func.widget.dialog.QDGlobalDialogActivity;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.skip.dispatch.SkipDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * A push message over the MQTT service: the receiver the manifest registers shows it as a
 * notification, and a tap on it opens the main tabs, which open the page the message names.
 */
@RunWith(RobolectricTestRunner.class)
public class MQTTMessageReceiverTest {

    @Before
    public void signIn() {
        MineAccountInfoBean account = new MineAccountInfoBean();
        account.setAccountId("a1003");
        MineMemberInfoBean member = new MineMemberInfoBean();
        member.setMemberId("1003");
        member.setMemberMobile("13800000003");
        LoginBean login = new LoginBean();
        login.setUser(account);
        login.setMember(member);
        LoginCacheUserBean user = new LoginCacheUserBean();
        user.setLoginInfo(login);
        user.setProjectId("p1");
        // The receiver runs with this user in the cache, and the topic below carries the same
        // member id.
        UserCache.setUser(user);
    }

    @After
    public void signOut() {
        // An empty user rather than null is set back, so later tests find no member signed in.
        UserCache.setUser(new LoginCacheUserBean());
    }

    private static void receive(Application app, String message) {
        // setPackage keeps the broadcast to the app's own receivers.
        Intent intent = new Intent(MQTTMessageReceiver.ACTION_MSG_RECEIVED).setPackage(app.getPackageName());
        intent.putExtra(MQTTMessageReceiver.EXTRA_TOPIC, "qd/1003");
        // The message is the raw JSON string, exactly as the service would hand it over.
        intent.putExtra(MQTTMessageReceiver.EXTRA_MSG, message);
        app.sendBroadcast(intent);
        // Broadcasts are handled on the main looper, so idling it is what makes the receiver run
        // now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPushIsShownAndItsTapOpensTheNamedPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String message = "{\"entity\":{\"alerttitle\":\"新的系统通知\",\"skno\":3016}}";
        receive(app, message);
        // the same message again within ten seconds is dropped, not shown twice
        receive(app, message);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        // Two deliveries still leave a single notification.
        assertEquals(1, notifications.size());
        assertEquals("新的系统通知", shadowOf(notifications.get(0)).getContentText().toString());

        // Sending the notification's pending intent acts like the tap; idling lets the resulting
        // start be recorded.
        notifications.get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(app).getNextStartedActivity();
        // Other started activities may come first, so the queue is walked until MainActivity turns
        // up.
        while (main != null && !MainActivity.class.getName().equals(main.getComponent().getClassName())) {
            main = shadowOf(app).getNextStartedActivity();
        }
        // The whole message is handed on unchanged as skipJson.
        assertEquals(message, main.getStringExtra("skipJson"));

        // MainActivity hands its skipJson to the dispatcher (it does not start here: its cloud
        // talk login needs the native crypto library)
        Activity tabs = Robolectric.buildActivity(Activity.class).setup().get();
        SkipDispatcher.getInstance().handleQrCode(tabs, main.getStringExtra("skipJson"));
        // A message whose skno is 3016 leads to the system message page.
        Intent page = shadowOf(tabs).getNextStartedActivity();
        assertEquals(MineSysMessageActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void aCarPushWhileTheAppRunsAsksInTheGlobalDialog() {
        Application app = RuntimeEnvironment.getApplication();
        // carAction is itself a JSON string nested inside the entity, hence the escaped quotes.
        receive(app, "{\"entity\":{\"alerttitle\":\"车辆已入场\",\"skno\":8000,\"carAction\":\"{\\\"type\\\":0}\"}}");

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A car push while the app is running shows no notification at all.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(QDGlobalDialogActivity.class.getName(), intent.getComponent().getClassName());
        QDGlobalDialogActivity dialog = Robolectric.buildActivity(QDGlobalDialogActivity.class, intent).setup().get();
        assertEquals("车辆已入场", ((TextView) dialog.findViewById(R.id.infoTv)).getText().toString());
        // The cancel button is shown too, so the dialog offers a choice rather than only a notice.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cancelBt).getVisibility());

        dialog.findViewById(R.id.confirmBt).performClick();
        // Confirming opens the car history page and closes the dialog.
        assertEquals(MoreHistoryActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dialog.isFinishing());
    }
}
