/*
 * Starts Maia with an HttpConfig whose base URL points at a local UpdatePlatformServer. It then
 * posts to a relative path through the registered HttpService, once with each post overload.
 * Responses arrive on callbacks, so the test idles the main looper in a loop until both have
 * arrived or ten seconds have passed. With an app key and a version header the server reports
 * version 5 as new; without a key it returns code 1001.
 */
package com.calsalia.app.maia.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calsalia.app.appupdater.model.AppUpdateModel;
import com.calsalia.app.appupdater.server.UpdatePlatformServer;
import com.calsalia.app.maia.base.biz.service.HttpService;
import com.calsalia.app.maia.base.common.http.HttpConfig;
import com.calsalia.app.maia.base.common.http.HttpResponse;
import com.calsalia.app.maia.base.common.http.WebKitConfig;
import com.calsalia.app.maia.base.common.provider.RouteProvider;
import com.calsalia.app.maia.base.config.GlobalConfig;
import com.calsalia.app.maia.biz.container.Maia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Maia as the app starts it: its HttpService takes relative urls from the configured server. */
@RunWith(RobolectricTestRunner.class)
public class MaiaStartTest {

    @Test
    public void startedMaiaServesHttpAgainstItsBaseUrl() throws Exception {
        UpdatePlatformServer server = new UpdatePlatformServer();
        try {
            // Version 5 is published so that a caller reporting version 1 is told a newer one
            // exists.
            server.publish(5, "New", true, new byte[]{1, 2, 3});
            HttpConfig http = HttpConfig.create();
            // The trailing slash makes the relative "grayRelease/checkVersion" resolve under
            // /platform/ instead of replacing its last segment.
            http.baseUrl = server.baseUrl() + "/platform/";
            WebKitConfig web = WebKitConfig.create();
            Maia maia = Maia.getInstance().init(RuntimeEnvironment.getApplication(), false).enableHttp(http).enableWebKit(web);
            assertSame(web, maia.getWebKitConfig());
            // Starting Maia stores the application in GlobalConfig, where it must be the same
            // object.
            assertSame(RuntimeEnvironment.getApplication(), GlobalConfig.getApplication());

            final AppUpdateModel[] got = new AppUpdateModel[2];
            HttpService service = RouteProvider.getInstance().getService(HttpService.class);
            Map<String, Object> headers = new HashMap<>();
            // A version code of 1 is below the published 5, so haveNewVersion must be 1.
            headers.put("versionCode", 1);
            // This overload takes both the body parameters and the headers.
            service.post("grayRelease/checkVersion", Collections.singletonMap("appKey", (Object) "k"), headers,
                    new HttpResponse<AppUpdateModel>() {
                        public void onSucceed(AppUpdateModel m) { got[0] = m; }
                    });
            // This overload takes no headers and an empty parameter map, so no app key is sent.
            service.post("grayRelease/checkVersion", new HashMap<>(), new HttpResponse<AppUpdateModel>() {
                public void onSucceed(AppUpdateModel m) { got[1] = m; }
            });
            // The deadline is ten seconds. If it passes, a slot stays null and the assertions
            // below throw NullPointerException.
            long end = System.currentTimeMillis() + 10000;
            while ((got[0] == null || got[1] == null) && System.currentTimeMillis() < end) {
                // Each pass idles the main looper so callbacks posted there can run, then sleeps
                // 10 ms.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(1, got[0].getData().getHaveNewVersion());
            assertEquals(5, got[0].getData().getVersionCode());
            assertEquals(1001, got[1].getCode()); // no app key: the platform refuses
        } finally {
            // The server is stopped in finally, so it is shut down even when an assertion fails.
            server.stop();
        }
    }
}
