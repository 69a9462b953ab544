/*
 * Seeds the test server with a user, a project flagged cloudIntercom, and a house linking them. It
 * then calls the helper's singleton checkIntercom three times on a bare activity: signed out,
 * signed in, and signed in again. The server's record of posts to CHECK_CLOUD_INTERCOM counts the
 * checks: none after the first call and one after the second and third together. signIn() logs in
 * through the app's password request and stores the result as the cached user the helper reads.
 * Teardown resets that cached user.
 */
package com.taldabex.community.cloudintercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.taldabex.community.AppRig;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.login.request.LoginByPasswordRequest;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.HomeEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The cloud intercom check the main tabs make on start: a signed-out user is not asked about; a
 * signed-in user whose house lies in a project with the cloud intercom is told so once, and the
 * check is not made again.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudIntercomHelperTest {

    @After
    public void signOut() {
        // An empty user bean is the signed-out state, so the next test starts signed out.
        UserCache.setUser(new LoginCacheUserBean());
    }

    /** Signs in through the app's own login request. */
    private static void signIn(String mobile, String password) throws Exception {
        // The holder is written by the request callback and polled by the wait below; a plain
        // local could not be assigned from the anonymous class.
        final AtomicReference<LoginBean> login = new AtomicReference<>();
        LoginByPasswordRequest request = new LoginByPasswordRequest();
        request.resetLogin(mobile, password, null, "", "");
        request.request(new QDHttpParserCallback<LoginBean>() {
            @Override
            public void onSuccess(QDResponse<LoginBean> response) {
                login.set(response.getData());
            }
        });
        // The login answer arrives asynchronously, so nothing is cached until the callback has
        // stored it.
        AppRig.await(() -> login.get() != null);
        LoginCacheUserBean user = new LoginCacheUserBean();
        // The login result is wrapped in the cache bean the app keeps for its user.
        user.setLoginInfo(login.get());
        UserCache.setUser(user);
    }

    @Test
    public void aUserWithAnIntercomProjectIsToldOnce() throws Exception {
        AppServer server = AppRig.server();
        server.addUser("13700005521", "钱先生", "pw123456");
        // The project is marked as having the cloud intercom through this property.
        server.addProject("p31031", "云栖小区", "3103").addProperty("cloudIntercom", true);
        server.addHouse("13700005521", "p31031", "r1", "1-101", 1);
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        // The baseline count lets the later checks compare against what the server already
        // recorded instead of zero.
        int before = server.posted(HomeEndpoints.CHECK_CLOUD_INTERCOM).size();

        UserCache.setUser(new LoginCacheUserBean());
        CloudIntercomHelper.getInstance().checkIntercom(main);
        // Idling the main looper runs any posted work, so an unchanged count shows the signed-out
        // call made no request.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, server.posted(HomeEndpoints.CHECK_CLOUD_INTERCOM).size());

        signIn("13700005521", "pw123456");
        CloudIntercomHelper.getInstance().checkIntercom(main);
        // The dialog comes only after the server answers, hence the wait.
        AppRig.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog told = ShadowDialog.getLatestDialog();
        // The dialog's text names the project the house lies in.
        assertTrue(AppRig.withText(told.getWindow().getDecorView(), view -> view.getText().toString().contains("云栖小区")) != null);
        assertTrue(AppPreferences.getInstance().isCloudIntercomPermission());

        CloudIntercomHelper.getInstance().checkIntercom(main);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one request over the two signed-in calls means the third call skipped the
        // server.
        assertEquals(before + 1, server.posted(HomeEndpoints.CHECK_CLOUD_INTERCOM).size());
        // The same dialog object means the third call showed no new one.
        assertSame(told, ShadowDialog.getLatestDialog());
    }
}
