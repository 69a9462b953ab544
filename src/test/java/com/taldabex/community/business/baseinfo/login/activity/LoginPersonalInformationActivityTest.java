/*
 * Each test signs a member in through SignInRig and wraps the login answer in a WeixinLoginBean.
 * It has PageNavigator.openPersonalInfo start the page from a bare Activity, then builds
 * LoginPersonalInformationActivity from the intent that caller recorded, so the page gets the
 * navigator's own extras. One test checks the nickname rule and reads the submitted name on the
 * server and in UserCache. The other skips, runs the page through to destroy, and asks the
 * application's shadow whether any receiver is left for the "com.login_operate" action.
 */
package com.taldabex.community.business.baseinfo.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.SignInRig;
import com.taldabex.community.business.baseinfo.login.bean.WeixinLoginBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The personal information that a new member gives after registering (PageNavigator.openPersonalInfo):
 * a nickname is required, and the one given reaches the server and the member's cache.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPersonalInformationActivityTest {

    @After
    public void signOut() {
        SignedIn.signOut();
    }

    @Test
    public void theNicknameGivenIsKeptForTheMember() throws Exception {
        AppServer server = AppRig.server();
        WeixinLoginBean registered = new WeixinLoginBean();
        registered.setEntity(SignInRig.signIn("13923000071", "101"));
        // A plain Activity serves only as the caller; its shadow keeps the intent that the
        // navigator starts.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openPersonalInfo(caller, registered);
        final LoginPersonalInformationActivity info = Robolectric.buildActivity(LoginPersonalInformationActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        info.findViewById(R.id.tv_next_step).performClick();
        // The empty-nickname refusal is checked right after the click, with no wait, so it happens
        // before any request.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());

        ((EditText) info.findViewById(R.id.userinfo_nickName)).setText(" 小明 ");
        info.findViewById(R.id.tv_next_step).performClick();
        AppRig.await(() -> info.isFinishing());

        // The name was typed with a space on each side, and both the server and the cache hold it
        // without them.
        assertEquals("小明", server.user("13923000071").get("memberName").getAsString());
        assertEquals("小明", UserCache.getMember2().getMemberName());
    }

    @Test
    public void skippingLeavesNoReceiverRegistered() throws Exception {
        WeixinLoginBean registered = new WeixinLoginBean();
        registered.setEntity(SignInRig.signIn("13923000072", "101"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openPersonalInfo(caller, registered);
        ActivityController<LoginPersonalInformationActivity> info = Robolectric.buildActivity(
                LoginPersonalInformationActivity.class, shadowOf(caller).getNextStartedActivity()).setup();

        info.get().findViewById(R.id.tv_pass).performClick();
        // Running pause, stop and destroy ends the page's lifecycle. The assertion then checks
        // that nothing the page registered still answers the action.
        info.pause().stop().destroy();

        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("com.login_operate")));
    }
}
