package com.taldabex.community.business.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.activity.LoginActivityV201;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.global.func.cache.spcache.IMSpCacheManager;
import com.taldabex.community.global.im.event.RongCloudEvent;
import com.taldabex.community.global.service.LoginSetChangedService;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;

/**
 * The account signed in on another device: the IM service tells the app's connection listener,
 * which puts the alert over the main tabs; the alert stays until confirmed, and its button signs
 * this device out and opens the login. With the main tabs gone, the IM connection is only closed.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleLogingAlertActivityTest {

    @After
    public void signOut() throws Exception {
        AppRig.settle();
        UserCache.setUser(new LoginCacheUserBean());
        IMSpCacheManager.getInstance().clearIMLoginCache();
    }

    /** The IM service's word to the listener the app registered with it. */
    private static void imSays(ConnectionStatus status) throws Exception {
        Field listener = RongIMClient.class.getDeclaredField("statusListener");
        listener.setAccessible(true);
        ((RongIMClient.ConnectionStatusListener) listener.get(null)).onChanged(status);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signingInElsewhereAlertsAndTheConfirmSignsThisDeviceOut() throws Exception {
        for (Class<?> type : new Class<?>[] {RongContext.class, RongCloudEvent.class}) { // the IM kit as a fresh start makes it
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        RongIM.init(app);
        SignedIn.as("住户小唐");
        IMSpCacheManager.getInstance().clearIMLoginCache();
        LoginSetChangedService.start(app, LoginSetChangedService.ACTION_IM);
        Intent start = shadowOf(app).getNextStartedService();
        Robolectric.buildService(LoginSetChangedService.class, start).create().get().onStartCommand(start, 0, 1);
        AppRig.await(() -> RongIMClient.getCurrentUserId() != null);
        PageNavigator.openMainTabFromPush(app, MainActivity.HomeTab);
        MainActivity main = AppRig.next(app, MainActivity.class);
        AppRig.settle(); // what the main tabs start on their own comes first
        shadowOf(main).clearNextStartedActivities();

        imSays(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        SingleLogingAlertActivity alert = AppRig.next(main, SingleLogingAlertActivity.class);
        alert.onBackPressed();
        assertFalse("the alert stays until confirmed", alert.isFinishing());
        assertTrue(UserCache.isLoggedIn());

        alert.findViewById(R.id.single_login_confirm_btn).performClick();
        assertFalse(UserCache.isLoggedIn());
        assertTrue(alert.isFinishing());
        Intent login = shadowOf(alert).getNextStartedActivity();
        assertEquals(LoginActivityV201.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isClose", false));

        // the main tabs closed: no alert, the IM connection is dropped
        main.finish();
        AppRig.settle();
        shadowOf(main).clearNextStartedActivities();
        imSays(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(RongIMClient.getCurrentUserId());
    }
}
