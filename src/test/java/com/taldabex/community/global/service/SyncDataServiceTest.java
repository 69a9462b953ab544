/*
 * Signs a member in, stores one addressee on the test server through the add endpoint, then starts
 * SyncDataService and checks that the cached addressee list is refilled from the server. The
 * service is driven twice through its controller: first with a sync type extra of 2, then with the
 * intent the app recorded. The count of select requests must rise by exactly one, which shows the
 * other-type start sent nothing. Teardown resets the cached user to an empty bean.
 */
package com.taldabex.community.global.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.taldabex.community.AppRig;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.global.GlobalRig;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

/**
 * The sync after sign-in: the service that the login starts drops the member's cached data and
 * reloads it from the server, here the addressees the member keeps there.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncDataServiceTest {

    @After
    public void signOut() {
        // Replaces the static cached user, so the next test does not start as this member.
        UserCache.setUser(new LoginCacheUserBean());
    }

    @Test
    public void theSyncReloadsTheMembersAddresseesFromTheServer() throws Exception {
        AppServer server = AppRig.server();
        GlobalRig.signIn(server, "13800000041");
        GlobalRig.post(server, "/api/json/user/addUserForReceiveMessage",
                "{\"name\":\"Wu\",\"mobile\":\"13800000042\",\"address\":\"2-303\"}", UserCache.getUserToken2());
        Application app = RuntimeEnvironment.getApplication();

        // Under Robolectric, startService only records the intent; the service is then built from
        // that recorded intent.
        app.startService(new Intent(app, SyncDataService.class));
        Intent intent = shadowOf(app).getNextStartedService();
        ServiceController<SyncDataService> service = Robolectric.buildService(SyncDataService.class, intent).create();
        // The count is taken after create(), so only the two start commands are measured by the
        // final assert.
        int before = server.posted("/api/json/user/selUserForReceiveMessage").size();
        // a start for another kind of sync does nothing
        Intent other = new Intent(app, SyncDataService.class).putExtra(SyncDataService.SYNC_TYPE_KEY, 2);
        service.withIntent(other).startCommand(0, 1);
        service.withIntent(intent).startCommand(0, 2);

        // The null check comes first because the list may still be unset while the sync is
        // running.
        AppRig.await(() -> UserCache.getInstance().getUserAddresseeList() != null
                && !UserCache.getInstance().getUserAddresseeList().isEmpty());
        List<MineAddresseeBean> addressees = UserCache.getInstance().getUserAddresseeList();
        assertEquals(1, addressees.size());
        assertEquals("Wu", addressees.get(0).getName());
        assertEquals(before + 1, server.posted("/api/json/user/selUserForReceiveMessage").size());
    }
}
