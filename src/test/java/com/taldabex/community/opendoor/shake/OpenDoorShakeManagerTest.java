/*
 * A member is put into UserCache, a shadow accelerometer is added to a bare activity, and the
 * shared OpenDoorShakeManager is started on that activity. Readings along x, 90 ms apart, are then
 * pushed to every sensor listener. Small readings must start nothing. A reading of 400 must start
 * ShortcutOpenDoorActivity with openType "102". A calm reading after it must start nothing more.
 * Because the manager is one shared instance, it is stopped both before and after each test, and
 * the user cache is emptied afterwards.
 */
package com.taldabex.community.opendoor.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.mine.home.bean.MineAccountInfoBean;
import com.taldabex.community.business.mine.home.bean.MineMemberInfoBean;
import com.taldabex.community.global.opendoor.ShortcutOpenDoorActivity;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * Shake to open the door, as the main tabs start it on the home tab for a signed-in user: a gentle
 * movement opens nothing, a shake opens the shortcut door page once.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenDoorShakeManagerTest {

    /** The manager is one for the app: the main tabs of an earlier test may have left it listening to their sensors. */
    @Before
    public void stopEarlierListening() {
        OpenDoorShakeManager.getInstance().stop();
    }

    @After
    public void signOut() {
        // Stops listening after this test too, so the next test starts from an idle manager.
        OpenDoorShakeManager.getInstance().stop();
        // An empty cache bean replaces the member, so later tests do not run as signed in.
        UserCache.setUser(new LoginCacheUserBean());
    }

    /**
     * Static because move() is static; assigned in the test before the first move() call.
     */
    private static Sensor accelerometer;

    private static void move(ShadowSensorManager sensors, float x) throws InterruptedException {
        // Real time passes between readings, so consecutive events are spaced 90 ms apart rather
        // than arriving in the same instant.
        Thread.sleep(90);
        // Only x varies; y and z stay 0, so each reading's size is just |x|.
        SensorEvent event = SensorEventBuilder.newBuilder(accelerometer, new float[] {x, 0f, 0f}).build();
        // Delivers the event to every listener registered with the shadow SensorManager, which
        // includes the shake manager once started.
        sensors.sendSensorEventToListeners(event);
    }

    @Test
    public void aShakeOpensTheShortcutDoorOnce() throws Exception {
        MineAccountInfoBean account = new MineAccountInfoBean();
        account.setAccountId("a1001");
        MineMemberInfoBean member = new MineMemberInfoBean();
        member.setMemberId("1001");
        LoginBean login = new LoginBean();
        login.setUser(account);
        login.setMember(member);
        // The cache bean wraps a login that carries both an account id and a member id; this is
        // the signed-in state the manager is started under.
        LoginCacheUserBean user = new LoginCacheUserBean();
        user.setLoginInfo(login);
        UserCache.setUser(user);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowSensorManager sensors = shadowOf((SensorManager) home.getSystemService(Context.SENSOR_SERVICE));
        // The sensor is added before start(home), so it already exists when the manager registers
        // for sensor events.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);

        OpenDoorShakeManager.getInstance().start(home);
        move(sensors, 0f);
        // A change from 0 to 1 on x is too gentle to open anything.
        move(sensors, 1f);
        assertNull(shadowOf(home).getNextStartedActivity());

        // A jump from 1 to 400 on x is the shake.
        move(sensors, 400f);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ShortcutOpenDoorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("openType"));
        // A further calm reading after the shake starts nothing, so the page is opened once.
        move(sensors, 0f);
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
