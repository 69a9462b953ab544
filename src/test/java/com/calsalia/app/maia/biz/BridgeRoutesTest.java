/*
 * Starts Maia with WebKit enabled and opens the bridge pages the way two app screens do: by
 * ARouter path and through JsBridgeService. The fragment from the route is added to a bare
 * FragmentActivity, and the URL its WebView last loaded is checked. The service call only records
 * an activity start, which is read back from the application's shadow.
 */
package com.calsalia.app.maia.biz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calsalia.app.maia.base.biz.service.JsBridgeService;
import com.calsalia.app.maia.base.common.http.WebKitConfig;
import com.calsalia.app.maia.base.common.provider.RouteProvider;
import com.calsalia.app.maia.biz.container.Maia;
import com.calsalia.app.maia.webkit.R;
import com.calsalia.app.maia.webkit.ui.activity.JsBridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bridge pages as the app opens them, by their route paths, once it has started Maia. */
@RunWith(RobolectricTestRunner.class)
public class BridgeRoutesTest {

    @Test
    public void appRoutePathsOpenTheBridgePages() {
        Application app = RuntimeEnvironment.getApplication();
        // Maia is started and WebKit enabled before any route is built or the bridge service is
        // looked up.
        Maia.getInstance().init(app, true).enableWebKit(WebKitConfig.create());

        // the home screen's social tab (MainActivity)
        Bundle params = new Bundle();
        params.putString("url", "https://social.example/");
        // ARouter's navigation() returns Object, so the cast is needed. The bundle carries the URL
        // the fragment's page loads.
        Fragment tab = (Fragment) ARouter.getInstance().build("/maia_jsbridge/page/jsbridgefragment").with(params).navigation();
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so requireView on the next line already
        // has a view.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        WebView page = tab.requireView().findViewById(R.id.maia_webview);
        assertEquals("https://social.example/", shadowOf(page).getLastLoadedUrl());

        // the settings screen's web page (SettingActivity)
        RouteProvider.getInstance().getService(JsBridgeService.class).openPage(app, "https://pay.example/");
        // Robolectric records the activity start instead of launching it, so the intent is read
        // back and checked.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(JsBridgeActivity.class.getName(), started.getComponent().getClassName());
        // The URL is passed to the bridge page under the "url" extra, the same key the page tests
        // use.
        assertEquals("https://pay.example/", started.getStringExtra("url"));
    }
}
