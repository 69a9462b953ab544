/*
 * Each test seeds the server through AppRig.server(), opens the login screen with openLogin, types
 * a phone and password with signIn, and then judges the outcome from three things: the bodies the
 * server recorded, the latest toast and UserCache. Answers arrive asynchronously, so the tests
 * wait with AppRig.await before asserting. The tests that must see no request compare the count of
 * recorded posts before and after. The @After method resets the cached user to an empty one, so
 * each test begins signed out. The last and str helpers read the recorded JSON bodies.
 */
package com.taldabex.community.business.baseinfo.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.SignInRig;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.ShopLoginEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-in through the login screen that PageNavigator.openLoginActivity opens: the phone and
 * password reach the server and a right pair signs the member in; a wrong one is refused; an
 * invalid community ("-1") stops the sign-in before any request; on a new device the code sent to
 * the phone signs the member in; the forget page refuses a number short of eleven digits.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityV201Test {

    @After
    public void signOut() throws Exception {
        AppRig.settle(); // the sign-in's requests answer here, not while the next test's application is made
        UserCache.setUser(new LoginCacheUserBean());
    }

    /**
     * The project id is cached before the screen opens because the sign-in's community check reads
     * it: passing "-1" gives the invalid-community toast and sends no request.
     */
    private LoginActivityV201 openLogin(String projectId) {
        LoginCacheUserBean user = new LoginCacheUserBean();
        user.setProjectId(projectId);
        UserCache.setUser(user);
        return AppRig.open(LoginActivityV201.class, caller -> PageNavigator.openLoginActivity(caller, true, true));
    }

    private void signIn(LoginActivityV201 login, String mobile, String password) {
        ((EditText) login.findViewById(R.id.login_phoneNum)).setText(mobile);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        // Asserting the button is on before the click makes the test fail at the input step if the
        // two filled fields leave it off.
        assertTrue(login.findViewById(R.id.login_button).isEnabled());
        login.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void theRightPasswordSignsTheMemberIn() throws Exception {
        AppServer server = AppRig.server();
        server.addUser("13923000011", "张三", "pass123");
        final LoginActivityV201 login = openLogin("101");

        signIn(login, "13923000011", "pass123");
        // On a right pair the screen closes itself, so finishing is the signal that the whole
        // sign-in has completed.
        AppRig.await(() -> login.isFinishing());

        // The server's list of posts can hold earlier bodies, so the most recent one is taken as
        // the body this sign-in sent.
        JsonObject sent = last(server.posted(AppServer.LOGIN_BY_MOBILE));
        assertEquals("13923000011", str(sent, "mobile"));
        assertEquals("pass123", str(sent, "password"));
        assertTrue(UserCache.isLoggedIn());
        assertEquals(str(server.user("13923000011"), "memberId"), UserCache.getMemberIdString());
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        AppServer server = AppRig.server();
        server.addUser("13923000012", "李四", "pass123");
        // The count is taken before the screen opens, so the wait below can tell that this
        // sign-in's request reached the server before the test waits for the refusal toast.
        final int before = server.posted(AppServer.LOGIN_BY_MOBILE).size();
        final LoginActivityV201 login = openLogin("101");

        signIn(login, "13923000012", "wrong99");
        AppRig.await(() -> server.posted(AppServer.LOGIN_BY_MOBILE).size() > before);
        AppRig.await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(login.isFinishing());
        assertFalse(UserCache.isLoggedIn());
    }

    @Test
    public void anInvalidCommunityStopsTheSignIn() throws Exception {
        AppServer server = AppRig.server();
        // With no wait after the click, an unchanged count shows the community check refused the
        // sign-in before any request left.
        int before = server.posted(AppServer.LOGIN_BY_MOBILE).size();
        LoginActivityV201 login = openLogin("-1");

        signIn(login, "13923000013", "pass123");

        assertEquals("所选社区无效，请在管家页面切换社区后重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.posted(AppServer.LOGIN_BY_MOBILE).size());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aNewDeviceSignsInWithTheCodeSentToThePhone() throws Exception {
        AppServer server = AppRig.server();
        server.addUser("13923000014", "王五", "pass123");
        // Posting a sign-in for this member from a different deviceId first makes the app's own
        // sign-in below come from a new device, which is what brings up the code dialog.
        SignInRig.post(AppServer.LOGIN_BY_MOBILE, "{\"mobile\":\"13923000014\",\"password\":\"pass123\",\"appDevice\":{\"deviceId\":\"another-phone\"}}");
        final LoginActivityV201 login = openLogin("101");

        signIn(login, "13923000014", "pass123");
        AppRig.await(() -> login.getSupportFragmentManager().findFragmentByTag("verifyCodeDialogFragment") != null);
        View dialog = login.getSupportFragmentManager().findFragmentByTag("verifyCodeDialogFragment").getView();
        // The confirm button stays off until a code is typed.
        assertFalse(dialog.findViewById(R.id.btn_confirm).isEnabled());
        dialog.findViewById(R.id.send_verify_tv).performClick();
        // the send has answered: its countdown runs on the button (the code is on the phone before)
        AppRig.await(() -> !dialog.findViewById(R.id.send_verify_tv).isEnabled());
        // The code is read from the server only after the send has answered; it is the code the
        // server keeps for this phone.
        String code = server.smsCode("13923000014");
        ((EditText) dialog.findViewById(R.id.verify_code_et)).setText(code);
        dialog.findViewById(R.id.btn_confirm).performClick();
        AppRig.await(() -> login.isFinishing());

        // The last login post must carry the very code read from the server.
        assertEquals(code, str(last(server.posted(AppServer.LOGIN_BY_MOBILE)), "verifyCode"));
        assertTrue(UserCache.isLoggedIn());
    }

    @Test
    public void aTenDigitNumberWithASpaceIsRefusedOnTheForgetPage() throws Exception {
        AppServer server = AppRig.server();
        // "1380000863 " has eleven characters but only ten digits, so the page must refuse it as
        // short. The post count taken here must stay the same, which shows that no registration
        // check was sent.
        int before = server.posted(ShopLoginEndpoints.CHECK_MOBILE_IS_REGISTER).size();
        final LoginActivityV201 login = openLogin("101");

        login.findViewById(R.id.login_forget).performClick();
        AppRig.await(() -> login.findViewById(R.id.forget_phoneNum) != null);
        ((EditText) login.findViewById(R.id.forget_phoneNum)).setText("1380000863 ");
        login.findViewById(R.id.forget_button).performClick();
        // Lets pending work run before the toast is read.
        AppRig.settle();

        assertEquals("手机号码少于11位", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.posted(ShopLoginEndpoints.CHECK_MOBILE_IS_REGISTER).size());
    }

    /**
     * Returns the last element. On an empty list the index is -1, so get throws
     * IndexOutOfBoundsException.
     */
    private static JsonObject last(java.util.List<JsonObject> list) {
        return list.get(list.size() - 1);
    }

    /**
     * Gives null both for a missing key and for a JSON null, and otherwise the value's text. For
     * example, {"mobile":null} gives null, and {"mobile":"139"} gives "139".
     */
    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
