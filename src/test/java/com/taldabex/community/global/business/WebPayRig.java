package com.taldabex.community.global.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.activity.LoginActivityV201;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.session.cache.UserCache;

import org.robolectric.Robolectric;

/** Test helper of the web and pay jobs: sign-in through the app's login screen, and the screens opened. */
public final class WebPayRig {

    private WebPayRig() {
    }

    /** Registers the member on the server and signs in through the login screen; returns the member id. */
    public static String signIn(AppServer server, String mobile) throws Exception {
        server.addUser(mobile, "王五", "pass123");
        LoginCacheUserBean user = new LoginCacheUserBean();
        user.setProjectId("101");
        UserCache.setUser(user);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openLoginActivity(caller, true, true);
        final LoginActivityV201 login = next(caller, LoginActivityV201.class);
        ((EditText) login.findViewById(R.id.login_phoneNum)).setText(mobile);
        ((EditText) login.findViewById(R.id.login_password)).setText("pass123");
        login.findViewById(R.id.login_button).performClick();
        AppRig.await(login::isFinishing);
        assertTrue(UserCache.isLoggedIn());
        return server.user(mobile).get("memberId").getAsString();
    }

    public static void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    /** The screen that the activity started last, as a started screen of that type. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
