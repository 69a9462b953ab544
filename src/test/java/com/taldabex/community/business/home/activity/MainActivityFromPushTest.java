package com.taldabex.community.business.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickProjectBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.global.func.push.MQTTMessageReceiver;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A tap on a push notification (the broadcast the notification carries, to the manifest's
 * MQTTNotificationReceiver): a user who has chosen a project lands on the main tabs' home tab
 * through PageNavigator.openMainTabFromPush, which skips the door-task request of a plain start; a
 * user with no project is sent to the splash instead.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityFromPushTest {

    private static final String GUARD_TASK = "/api/json/memberTask/getEntranceGuardTask";

    /** The home tab asks the server for much that no check here waits for. */
    @After
    public void signOut() throws Exception {
        AppRig.settle();
        UserCache.setUser(new LoginCacheUserBean());
    }

    /** The last activity of the given class that a tap started. */
    private static Intent tapAndFollow(String wanted) {
        Application app = RuntimeEnvironment.getApplication();
        Intent click = new Intent("com.selvevio.app.NOTIFICATIONCLICK");
        click.setPackage(app.getPackageName());
        click.putExtra(MQTTMessageReceiver.EXTRA_SCHEME, "{\"title\":\"物业通知\"}");
        click.putExtra(MQTTMessageReceiver.EXTRA_TYPE, MQTTMessageReceiver.TYPE_DEFAULT);
        app.sendBroadcast(click);
        shadowOf(Looper.getMainLooper()).idle();
        Intent found = null;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(wanted)) {
                found = next;
            }
        }
        return found;
    }

    @Test
    public void aUserInAProjectLandsOnTheHomeTab() throws Exception {
        AppServer server = AppRig.server();
        BrickProjectBean project = new BrickProjectBean();
        project.setId("p1");
        project.setName("示例社区");
        LoginCacheUserBean user = new LoginCacheUserBean();
        user.setProjectInfo(project);
        UserCache.setUser(user);
        Intent main = tapAndFollow(MainActivity.class.getName());
        assertNotNull(main);
        assertEquals(MainActivity.HomeTab, main.getIntExtra("tab", -1));
        assertTrue(main.getBooleanExtra("isFromPush", false));

        int asked = server.posted(GUARD_TASK).size();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        AppRig.await(() -> true);
        assertTrue(((RadioButton) activity.findViewById(R.id.tab_home)).isChecked());
        assertEquals(asked, server.posted(GUARD_TASK).size());
    }

    @Test
    public void aUserWithoutAProjectGoesToTheSplash() {
        assertEquals("-1", UserCache.getProjectId2());
        Application app = RuntimeEnvironment.getApplication();
        Intent click = new Intent("com.selvevio.app.NOTIFICATIONCLICK");
        click.setPackage(app.getPackageName());
        click.putExtra(MQTTMessageReceiver.EXTRA_TYPE, MQTTMessageReceiver.TYPE_DEFAULT);
        app.sendBroadcast(click);
        shadowOf(Looper.getMainLooper()).idle();
        Intent last = null;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            last = next;
        }
        assertEquals(SplashActivity.class.getName(), last.getComponent().getClassName());
    }
}
