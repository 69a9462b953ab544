/*
 * The test starts at WXEntryActivity. It hands the entry a successful SendAuth.Resp that carries a
 * code and the entry's login state, waits for the entry to finish, and builds
 * LoginphoneValidationActivity from the intent it started. On that page it ticks the agree box,
 * tries with no mobile, sends a code, and types the code the server keeps for the mobile. It then
 * compares UserCache's member id with the server's and checks which page opens next.
 */
package com.taldabex.community.business.baseinfo.login.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The phone validation that a WeChat sign-in without a member leads to: a mobile is required, and
 * the code sent to it binds the sign-in to that mobile's member, who goes on to the personal
 * information.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginphoneValidationActivityTest {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    @Test
    public void theCodeSentToTheMobileBindsTheWeChatSignIn() throws Exception {
        final AppServer server = AppRig.server();
        final WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        // An OK error code and the entry's own login state make the response look like a
        // successful WeChat sign-in; "wx-code-8" is just the code that goes along with it.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-8";
        resp.state = WXEntryActivity.EVENT_WX_LOGIN;
        entry.onResp(resp);
        AppRig.await(() -> entry.isFinishing());
        Intent next = shadowOf(entry).getNextStartedActivity();
        LoginphoneValidationActivity validation = Robolectric.buildActivity(LoginphoneValidationActivity.class, next).setup().get();

        // With the agree box ticked, the first tap with no mobile typed must give the
        // missing-mobile toast.
        validation.findViewById(R.id.agreeCb).performClick();
        validation.findViewById(R.id.nextBt).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) validation.findViewById(R.id.phoneEt)).setText("13923000082");
        validation.findViewById(R.id.sendCodeButton).performClick();
        // The send answers asynchronously, so the test waits until the server holds a code for
        // this mobile before typing it.
        AppRig.await(() -> server.smsCode("13923000082") != null);
        ((EditText) validation.findViewById(R.id.codeEt)).setText(server.smsCode("13923000082"));
        validation.findViewById(R.id.nextBt).performClick();
        AppRig.await(() -> validation.isFinishing());

        // The cached member id must equal the id the server keeps for this mobile, which shows the
        // WeChat sign-in was bound to that member.
        assertEquals(server.user("13923000082").get("memberId").getAsString(), UserCache.getMemberIdString());
        assertEquals(LoginPersonalInformationActivity.class.getName(),
                shadowOf(validation).getNextStartedActivity().getComponent().getClassName());
    }
}
