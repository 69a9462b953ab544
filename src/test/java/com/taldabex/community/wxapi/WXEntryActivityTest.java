package com.taldabex.community.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.taldabex.community.AppRig;
import com.taldabex.community.business.baseinfo.login.activity.LoginphoneValidationActivity;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.session.cache.UserCache;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * WeChat's answer to the sign-in that the login screen asks for (state "WX_LOGIN"), delivered to
 * the manifest's WeChat entry screen: the code goes to the server's partner sign-in, which binds
 * no member (the stand-in signs nobody in), so the app goes on to the phone validation; a denied
 * authorisation just closes the screen and asks the server nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    private static SendAuth.Resp answer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = WXEntryActivity.EVENT_WX_LOGIN;
        return resp;
    }

    @Test
    public void anAuthorisedCodeLeadsToThePhoneValidation() throws Exception {
        AppServer server = AppRig.server();
        int before = server.posted(AppServer.THIRD_LOGIN).size();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(answer(BaseResp.ErrCode.ERR_OK, "wx-code-7"));
        AppRig.await(() -> entry.isFinishing());

        assertEquals(before + 1, server.posted(AppServer.THIRD_LOGIN).size());
        assertEquals("wx-code-7", server.posted(AppServer.THIRD_LOGIN).get(before).get("partnerId").getAsString());
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(LoginphoneValidationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserCache.getUserToken2() != null && !UserCache.getUserToken2().isEmpty());
    }

    @Test
    public void aDeniedAuthorisationClosesWithoutSigningIn() throws Exception {
        AppServer server = AppRig.server();
        int before = server.posted(AppServer.THIRD_LOGIN).size();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(answer(BaseResp.ErrCode.ERR_AUTH_DENIED, null));
        AppRig.await(() -> true);

        assertTrue(entry.isFinishing());
        assertEquals(before, server.posted(AppServer.THIRD_LOGIN).size());
        assertNull(shadowOf(entry).getNextStartedActivity());
    }
}
