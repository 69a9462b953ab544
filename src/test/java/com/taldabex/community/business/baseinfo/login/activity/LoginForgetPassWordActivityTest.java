package com.taldabex.community.business.baseinfo.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/**
 * Registering with an owner's invitation, as the invitation's next step opens it
 * (PageNavigator.openForgetPwdRegist): the terms must be accepted first, a short password is
 * refused before anything is sent, a wrong SMS code is refused by the server, and the right one
 * registers and signs the visitor in, on to the personal information.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginForgetPassWordActivityTest {

    /** The next button's repeat guard keeps its last tap in a static field: forget it before each tap. */
    private static void next(LoginForgetPassWordActivity register) throws Exception {
        AppRig.forgetLastTaps();
        register.findViewById(R.id.nextBt).performClick();
    }

    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void theRightCodeRegistersAndSignsIn() throws Exception {
        MineRig.signOut();
        AppServer server = AppRig.server();
        final LoginForgetPassWordActivity register = MineRig.open(LoginForgetPassWordActivity.class,
                caller -> PageNavigator.openForgetPwdRegist(caller, "401-1-101", "401-1-101"));
        final String mobile = "13923000081";
        ((EditText) register.findViewById(R.id.phoneEt)).setText(mobile);
        register.findViewById(R.id.sendCodeButton).performClick();
        AppRig.await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(register.findViewById(R.id.nextBt).isEnabled());
        ((CheckBox) register.findViewById(R.id.agreeCb)).setChecked(true);
        assertTrue(register.findViewById(R.id.nextBt).isEnabled());

        int sent = server.posted(AppServer.REGISTER).size();
        ((EditText) register.findViewById(R.id.passwordEt)).setText("abc12");
        ((EditText) register.findViewById(R.id.codeEt)).setText("x");
        next(register);
        assertEquals("密码至少为六位", ShadowToast.getTextOfLatestToast());
        ((EditText) register.findViewById(R.id.passwordEt)).setText("abc123");
        next(register);
        AppRig.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(sent + 1, server.posted(AppServer.REGISTER).size());
        assertFalse(UserCache.isLoggedIn());

        ((EditText) register.findViewById(R.id.codeEt)).setText(server.smsCode(mobile));
        next(register);
        AppRig.await(register::isFinishing);
        assertTrue(UserCache.isLoggedIn());
        assertEquals("abc123", server.user(mobile).get("password").getAsString());
        assertEquals("401-1-101", server.posted(AppServer.REGISTER).get(sent + 1).get("qrcode").getAsString());
        Intent personal = shadowOf(register).getNextStartedActivity();
        assertEquals(LoginPersonalInformationActivity.class.getName(), personal.getComponent().getClassName());
    }
}
