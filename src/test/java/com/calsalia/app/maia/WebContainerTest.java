/*
 * Opens the web container's screens under Robolectric and checks, through the WebView shadow,
 * which URL each one loaded. CommonWebviewActivity tests also cover its title, progress bar and
 * back behaviour. The bridge tests take the page's WebViewClient from the shadow and call
 * shouldOverrideUrlLoading directly. A true result means the URL went to a registered handler, and
 * false means it is treated as a normal link. The white-list test changes bridge settings that
 * later pages see, so it restores them in finally. openBridgePage builds a bridge page for a URL
 * and returns its WebView.
 */
package com.calsalia.app.maia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calsalia.app.maia.base.biz.service.JsBridgeService;
import com.calsalia.app.maia.biz.container.Maia;
import com.calsalia.app.maia.core.ui.activity.CommonWebviewActivity;
import com.calsalia.app.maia.webkit.R;
import com.calsalia.app.maia.webkit.common.PageManager;
import com.calsalia.app.maia.webkit.mini.page.MiniAppActivity03;
import com.calsalia.app.maia.webkit.service.JsBridgeServiceImpl;
import com.calsalia.app.maia.webkit.ui.activity.JsBridgeActivity;
import com.calsalia.lfpaysdk.PaySdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The web container: the plain web screen and the bridge pages, as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class WebContainerTest {

    @Test
    public void commonWebScreenLoadsTheRoutedUrlWithItsTitle() throws Exception {
        Maia.getInstance().init(RuntimeEnvironment.getApplication(), false); // starts ARouter as the app does
        // The URL, title and show-title flag are passed as the screen's intent extras.
        Intent intent = new Intent().putExtra("page_param_url", "https://pages.example/help")
                .putExtra("page_param_title", "Help").putExtra("page_param_show_title", true);
        CommonWebviewActivity web = Robolectric.buildActivity(CommonWebviewActivity.class, intent).setup().get();
        WebView view = web.findViewById(com.calsalia.app.maia.core.R.id.webview);
        // The shadow records the last URL given to loadUrl.
        assertEquals("https://pages.example/help", shadowOf(view).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(com.calsalia.app.maia.core.R.id.pb_loading).getVisibility()); // the default
        // page_param_show_title set to true leaves the action bar showing.
        assertTrue(web.getSupportActionBar().isShowing());
        web.onBackPressed(); // no page history: the screen closes
        assertTrue(web.isFinishing());
    }

    @Test
    public void commonWebScreenShowsTheTitleItIsOpenedWith() {
        // Each test starts Maia itself, so a test run alone has the same setup as in a full run.
        Maia.getInstance().init(RuntimeEnvironment.getApplication(), false);
        Intent intent = new Intent().putExtra("page_param_url", "https://pages.example/help")
                .putExtra("page_param_title", "Help").putExtra("page_param_show_title", true);
        CommonWebviewActivity web = Robolectric.buildActivity(CommonWebviewActivity.class, intent).setup().get();
        // getTitle returns a CharSequence; String.valueOf converts it, turning null into "null",
        // which would fail the check.
        assertEquals("Help", String.valueOf(web.getToolbar().getTitle()));
    }

    @Test
    public void commonWebScreenOpenedWithoutProgressShowsNoBar() {
        Maia.getInstance().init(RuntimeEnvironment.getApplication(), false);
        // Only the URL and a false progress flag are given; with no title extras, the bar must be
        // hidden.
        Intent intent = new Intent().putExtra("page_param_url", "https://pages.example/help").putExtra("page_param_show_progress", false);
        CommonWebviewActivity web = Robolectric.buildActivity(CommonWebviewActivity.class, intent).setup().get();
        assertEquals(View.GONE, web.findViewById(com.calsalia.app.maia.core.R.id.pb_loading).getVisibility());
    }

    @Test
    public void bridgePageLoadsItsUrlAndTakesANewOne() {
        Intent intent = new Intent().putExtra("url", "https://pages.example/a");
        ActivityController<JsBridgeActivity> c = Robolectric.buildActivity(JsBridgeActivity.class, intent).setup();
        JsBridgeActivity page = c.get();
        WebView view = page.findViewById(R.id.maia_webview);
        assertEquals("https://pages.example/a", shadowOf(view).getLastLoadedUrl());
        // Setting up the page makes it the top page known to PageManager.
        assertEquals(page, PageManager.getInstance().getTopPage());
        // newIntent delivers the second URL to the same activity, so the same WebView must load
        // it.
        c.newIntent(new Intent().putExtra("url", "https://pages.example/b"));
        assertEquals("https://pages.example/b", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void pageCallsTheCashierBridgeAndGetsTheNativeAnswer() {
        PaySdk.init(RuntimeEnvironment.getApplication(), "wx-test-id"); // registers its "longzhu" handler
        Intent intent = new Intent().putExtra("url", "https://pay.example/cashier.html");
        JsBridgeActivity page = Robolectric.buildActivity(JsBridgeActivity.class, intent).setup().get();
        WebView view = page.findViewById(R.id.maia_webview);
        // This is the client the page installed on its WebView, used below to feed URLs in by
        // hand.
        WebViewClient client = shadowOf(view).getWebViewClient();

        // a call without its env: the handler answers the page's callback with the mistake
        assertTrue(client.shouldOverrideUrlLoading(view, "longzhu://pay/openCashier?param=P&callback=onCashier"));
        // The handler's answer is checked as the JavaScript last evaluated on the WebView, naming
        // the page's callback.
        assertEquals("onCashier({\"code\":\"1000\",\"msg\":\"env传参必传\"})", shadowOf(view).getLastEvaluatedJavascript());
        // a scheme no handler has is a plain link
        assertFalse(client.shouldOverrideUrlLoading(view, "https://pay.example/next.html"));
        // the app's own pay result closes the page
        PaySdk.openPage("Q", PaySdk.FAST_RELEASE);
        // payFinish is consumed by the handler, and the page must then be finishing.
        assertTrue(client.shouldOverrideUrlLoading(view, "longzhu://pay/payFinish?param=R&callback=onFinish"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void onlyPagesOfAllowedHostsReachTheBridge() {
        // A fresh JsBridgeServiceImpl is used, yet its handler and white list take effect on pages
        // opened afterwards, which is why finally undoes them.
        JsBridgeService bridge = new JsBridgeServiceImpl();
        final List<String> calls = new ArrayList<>();
        bridge.registerHandler("demo", message -> calls.add(message.getPath()));
        bridge.addWhiteList(Collections.singletonList("good.example"));
        bridge.whiteList(true);
        try {
            WebView bad = openBridgePage("https://bad.example/");
            // From a host not on the list, the URL is still consumed (true) but the handler is
            // never called.
            assertTrue(shadowOf(bad).getWebViewClient().shouldOverrideUrlLoading(bad, "demo://x/ping"));
            assertTrue(calls.isEmpty());
            WebView good = openBridgePage("https://good.example/");
            shadowOf(good).getWebViewClient().shouldOverrideUrlLoading(good, "demo://x/ping");
            // From the allowed host, the handler is called exactly once with the path /ping.
            assertEquals(Collections.singletonList("/ping"), calls);
        } finally {
            // Turning the check off and removing the handler keeps them from affecting later
            // tests.
            bridge.whiteList(false);
            bridge.unregisterHandler("demo");
        }
    }

    private static WebView openBridgePage(String url) {
        // The page is fully set up before its WebView is returned, so the client is installed.
        Intent intent = new Intent().putExtra("url", url);
        return Robolectric.buildActivity(JsBridgeActivity.class, intent).setup().get().findViewById(R.id.maia_webview);
    }

    @Test
    public void miniAppPageOpensInItsSlotAndBackClosesIt() {
        Intent intent = new Intent().putExtra("url", "https://mini.example/index.html");
        // The mini-app page takes its URL under the same "url" extra as the bridge page.
        ActivityController<MiniAppActivity03> c = Robolectric.buildActivity(MiniAppActivity03.class, intent).setup();
        WebView view = c.get().findViewById(R.id.maia_webview);
        assertEquals("https://mini.example/index.html", shadowOf(view).getLastLoadedUrl());
        // The page has no history, so back must finish it.
        c.get().onBackPressed();
        assertTrue(c.get().isFinishing());
    }
}
