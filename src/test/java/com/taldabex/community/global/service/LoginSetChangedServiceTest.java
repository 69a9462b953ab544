package com.taldabex.community.global.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.taldabex.community.AppRig;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.global.GlobalRig;
import com.taldabex.community.global.func.cache.spcache.IMSpCacheManager;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.GlobalEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imlib.RongIMClient;

/**
 * The IM sign-in after the app's login: the service asks the server for the member's IM token,
 * connects the Rong client with it (as the member the token names) and keeps it for the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginSetChangedServiceTest {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
        IMSpCacheManager.getInstance().clearIMLoginCache();
    }

    @Test
    public void theImClientConnectsWithTheTokenTheServerIssues() throws Exception {
        AppServer server = AppRig.server();
        String memberId = GlobalRig.signIn(server, "13800000011");
        IMSpCacheManager.getInstance().clearIMLoginCache();
        Application app = RuntimeEnvironment.getApplication();

        LoginSetChangedService.start(app, LoginSetChangedService.ACTION_IM);
        Intent intent = shadowOf(app).getNextStartedService();
        LoginSetChangedService service = Robolectric.buildService(LoginSetChangedService.class, intent).create().get();
        int before = server.posted(GlobalEndpoints.IM_USER_TOKEN).size();
        // a start without the IM action does nothing
        service.onStartCommand(new Intent("ACTION_OTHER"), 0, 1);
        service.onStartCommand(intent, 0, 2);

        AppRig.await(() -> IMSpCacheManager.getInstance().getIMToken() != null);
        assertEquals(before + 1, server.posted(GlobalEndpoints.IM_USER_TOKEN).size());
        assertEquals(memberId, RongIMClient.getCurrentUserId());
    }
}
