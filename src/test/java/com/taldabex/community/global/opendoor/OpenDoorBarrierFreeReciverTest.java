package com.taldabex.community.global.opendoor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.taldabex.community.AppRig;
import com.welvetec.opendoor.thread.BackgroundExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The barrier-free door's result: the broadcast that the door service sends is taken by the
 * receiver the manifest registers, and the reason it carries is shown as a notification; the door's
 * tone (the SDK's "pleasecome" sound) ends, letting its pool thread go.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenDoorBarrierFreeReciverTest {

    @Test
    public void theDoorResultBroadcastShowsItsReasonAsANotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(OpenDoorBarrierFreeReciver.ACTION);
        intent.setPackage(app.getPackageName());
        intent.putExtra(OpenDoorBarrierFreeReciver.PARAMS, "东门已开");
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        assertEquals("东门已开", shadowOf(notifications.get(0)).getContentText().toString());
        ThreadPoolExecutor pool = (ThreadPoolExecutor) BackgroundExecutor.THREAD_POOL_EXECUTOR;
        AppRig.await(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
    }
}
