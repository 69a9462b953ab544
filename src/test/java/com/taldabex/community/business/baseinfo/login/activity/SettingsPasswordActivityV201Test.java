package com.taldabex.community.business.baseinfo.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Registering and resetting a forgotten password, from the login screen that PageNavigator opens:
 * the register or forget page checks the mobile, the password page sends the code to the phone,
 * and the code with the new password reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPasswordActivityV201Test {

    /**
     * Runs after every test, so a member signed in by registration is not still cached when the
     * next test opens the login screen.
     */
    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    /**
     * Grants fine location and caches a user with project id 101 before the screen opens, then
     * returns the LoginActivityV201 that AppRig builds from the intent PageNavigator starts.
     */
    private LoginActivityV201 openLogin() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LoginCacheUserBean user = new LoginCacheUserBean();
        user.setProjectId("101");
        UserCache.setUser(user);
        return AppRig.open(LoginActivityV201.class, caller -> PageNavigator.openLoginActivity(caller, true, true));
    }

    /**
     * Idling the main looper after the click runs whatever the click posted, so a toast or started
     * activity from a synchronous check is visible to the next assertion; anything waiting on the
     * server still needs AppRig.await.
     */
    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Sends the code from the password page, then submits it with the password. */
    private void setPassword(final SettingsPasswordActivityV201 page, String mobile, String password) throws Exception {
        final AppServer server = AppRig.server();
        click(page, R.id.login_settings_sendVerify);
        AppRig.await(() -> server.smsCode(mobile) != null);
        type(page, R.id.login_settings_verifyCode, server.smsCode(mobile));
        type(page, R.id.login_settings_password, password);
        click(page, R.id.login_settings_success);
        // The page finishing is the signal that the submit round trip ended; the caller checks the
        // server's state only after this returns.
        AppRig.await(() -> page.isFinishing());
    }

    @Test
    public void registeringSetsThePasswordAndSignsTheMemberIn() throws Exception {
        AppServer server = AppRig.server();
        final LoginActivityV201 login = openLogin();
        click(login, R.id.login_regist);
        click(login, R.id.login_agree);
        type(login, R.id.regist_phoneNum, "1392300003");
        click(login, R.id.regist_button);
        // 1392300003 has ten digits, so the check fails on the device and its toast can be read
        // right after the idle in click, with no wait.
        assertEquals("手机号码少于11位", ShadowToast.getTextOfLatestToast());

        type(login, R.id.regist_phoneNum, "13923000031");
        click(login, R.id.regist_button);
        // The eleven-digit number moves on to an asynchronous step, so the started activity is
        // awaited with peek; getNextStartedActivity then takes it off the queue.
        AppRig.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent opened = shadowOf(login).getNextStartedActivity();
        assertEquals(SettingsPasswordActivityV201.class.getName(), opened.getComponent().getClassName());
        // Building the page from the captured intent gives it the same extras the login page put
        // on it.
        SettingsPasswordActivityV201 page = Robolectric.buildActivity(SettingsPasswordActivityV201.class, opened).setup().get();
        assertEquals("设置密码", ((TextView) page.findViewById(R.id.login_settings_title)).getText().toString());
        setPassword(page, "13923000031", "abc123");

        assertEquals("abc123", server.user("13923000031").get("password").getAsString());
        assertTrue(UserCache.isLoggedIn());
        assertEquals(server.user("13923000031").get("memberId").getAsString(), UserCache.getMemberIdString());
        assertEquals(LoginPersonalInformationActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aForgottenPasswordIsResetByTheCodeSentToThePhone() throws Exception {
        AppServer server = AppRig.server();
        // Only the number ending 32 is registered; the one ending 33 hits the unregistered case
        // first, and since that toast follows a server round trip it is awaited.
        server.addUser("13923000032", "孙七", "old123");
        final LoginActivityV201 login = openLogin();
        click(login, R.id.login_forget);
        type(login, R.id.forget_phoneNum, "13923000033");
        click(login, R.id.forget_button);
        AppRig.await(() -> "手机号未注册!".equals(ShadowToast.getTextOfLatestToast()));

        type(login, R.id.forget_phoneNum, "13923000032");
        click(login, R.id.forget_button);
        AppRig.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        SettingsPasswordActivityV201 page = Robolectric.buildActivity(SettingsPasswordActivityV201.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals("设置密码", ((TextView) page.findViewById(R.id.login_settings_title)).getText().toString());
        assertEquals("获取验证码", ((TextView) page.findViewById(R.id.login_settings_sendVerify)).getText().toString());
        setPassword(page, "13923000032", "new456");

        assertEquals("new456", server.user("13923000032").get("password").getAsString());
        // A reset, unlike registration, ends by returning RESULT_OK to its starter with the new
        // password in the password extra.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("new456", shadowOf(page).getResultIntent().getStringExtra("password"));
    }
}
