/*
 * Sends the barrier-free receiver its door-result broadcast, takes the intent from the
 * notification it posts, and opens SplashActivity with that intent twice. The first run is with an
 * empty user; it must lead to the city select and leave a SplashService job queued. The second run
 * is after a city and project are kept; it must lead to the main tabs' home tab.
 */
package com.taldabex.community.business.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.taldabex.community.business.baseinfo.brick.activity.BrickSelectCityActivity;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.home.service.SplashService;
import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.global.opendoor.OpenDoorBarrierFreeReciver;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The splash, opened from the door result's notification as the barrier-free receiver builds it:
 * it queues the splash service's start-up work and, after its pause, sends a user without a
 * project to the city select and a user with one to the main tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    /**
     * The main looper's clock is moved 1500 ms past the start, so the splash's delayed step runs.
     * A pause longer than that would leave the splash unfinished and fail the assert.
     */
    private static Intent afterSplash(Intent fromNotification) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, fromNotification).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void theSplashSendsAUserOnByTheProjectKept() {
        Application app = RuntimeEnvironment.getApplication();
        // First use is marked done before the splash runs. The routes asserted below are the ones
        // for that state.
        AppPreferences.getInstance().setFirstUse(false);
        Intent result = new Intent(OpenDoorBarrierFreeReciver.ACTION).setPackage(app.getPackageName());
        app.sendBroadcast(result.putExtra(OpenDoorBarrierFreeReciver.PARAMS, "东门已开"));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's content intent is a PendingIntent, and its saved intent is what a tap
        // would start. Only the first posted notification is read.
        Intent fromNotification = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), fromNotification.getComponent().getClassName());

        UserCache.setUser(new LoginCacheUserBean());
        assertEquals(BrickSelectCityActivity.class.getName(), afterSplash(fromNotification).getComponent().getClassName());
        // Pending jobs are matched by service class name, and |= keeps queued true once any job
        // matches.
        boolean queued = false;
        for (JobInfo job : ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs()) {
            queued |= SplashService.class.getName().equals(job.getService().getClassName());
        }
        assertTrue(queued);

        // The same notification intent is reused. Only the cached city and project differ from the
        // first run, so the changed route comes from them.
        UserCache.getInstance().setCityId("3101");
        UserCache.getInstance().setProjectId("p3101");
        Intent next = afterSplash(fromNotification);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MainActivity.HomeTab, next.getIntExtra("tab", -1));
    }
}
