/*
 * Opens the weather page for a user whose city id is blank. The test checks that the page shows a
 * toast and sends no weather request to the local server.
 */
package com.taldabex.cloud.business.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.taldabex.community.AppRig;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.CloudBoardEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The weather page, opened as the board opens it, for the user's city. */
@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {

    @After
    public void reset() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    @Test
    public void withoutACityTheUserIsToldAndNothingIsAsked() throws Exception {
        AppServer server = AppRig.server();
        // The server lives for the whole run, so earlier tests may already have posted weather
        // requests; the count is compared with this baseline rather than with zero.
        int before = server.posted(CloudBoardEndpoints.WEATHER).size();
        LoginCacheUserBean user = new LoginCacheUserBean();
        // The rest of the cached user is blank as well; only the city id is set.
        user.setCityId("");
        UserCache.setUser(user);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openWeather(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WeatherActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(WeatherActivity.class, intent).setup();

        // Gives a request, had one been sent, time to reach the server before the count is read.
        Thread.sleep(300);
        AppRig.await(() -> true);
        assertEquals("城市ID不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.posted(CloudBoardEndpoints.WEATHER).size());
    }
}
