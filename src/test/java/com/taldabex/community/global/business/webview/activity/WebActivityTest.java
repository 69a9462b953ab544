/*
 * Each test signs in, asks WebManager to fetch the white list, and waits until it holds the
 * server's host. Only then does it open a page through PageNavigator from a bare host activity.
 * Calls from the page are simulated by taking the JavaScript interface registered on the
 * BridgeWebView under NATIVE_NAME and invoking its callNative by reflection, with a handler name,
 * a JSON action and a callback id. After each call the main looper is idled so the posted work
 * runs. What the app sends back to the page is read from the last evaluated JavaScript.
 */
package com.taldabex.community.global.business.webview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.cache.store.WebWhiteUrlCache;
import com.taldabex.community.global.business.WebPayRig;
import com.taldabex.community.global.business.pay.PayCheckStandActivity;
import com.taldabex.community.global.business.webview.WebManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.WebPayEndpoints;
import com.selvevio.uicomp.widget.jsbridge.BridgeWebView;
import com.taldabex.share.view.SharePopupWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

/**
 * The app's web page, opened by PageNavigator.openWeb: a page of a domain on the server's white
 * list loads, a page of another domain is only offered as a link to copy, the page's bridge
 * call to pay an order opens the check stand with that order and hears its answer, and a menu
 * the page sets in the title bar tells the page when tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * Clears the cached user after each test, so each test's member stays its own.
     */
    @After
    public void signOut() {
        WebPayRig.signOut();
    }

    @Test
    public void aWhiteListedPageLoadsAndItsPayCallOpensTheCheckStand() throws Exception {
        AppServer server = AppRig.server();
        String memberId = WebPayRig.signIn(server, "13800000311");
        WebPayEndpoints.addOrder(server, memberId, "H5NG0001", "88.00", "NG");
        // The list arrives asynchronously, and both the refusal and the load below depend on it
        // being cached first.
        WebManager.cacheWhiteUrlFromServer();
        AppRig.await(() -> WebWhiteUrlCache.getInstance().getWhiteUrls() != null
                && WebWhiteUrlCache.getInstance().getWhiteUrls().contains("127.0.0.1"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // a page outside the white list is not loaded: the user may only copy its link
        PageNavigator.openWeb(host, "http://pages.example.net/offer.html");
        // The screen still opens, shows the warning dialog, and its web view has loaded no
        // address.
        WebActivity stranger = WebPayRig.next(host, WebActivity.class);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertTrue(((TextView) warning.findViewById(R.id.dialog_content_text)).getText().toString().contains("未经验证"));
        assertNull(shadowOf((BridgeWebView) stranger.findViewById(R.id.webview)).getLastLoadedUrl());

        String page = server.url() + "/h5/order.html?orderCode=H5NG0001";
        PageNavigator.openWeb(host, page);
        WebActivity web = WebPayRig.next(host, WebActivity.class);
        BridgeWebView view = web.findViewById(R.id.webview);
        // The given address gets a v parameter joined with an ampersand, since it already has a
        // query. The message argument shows the real URL if the check fails.
        assertTrue(shadowOf(view).getLastLoadedUrl(), shadowOf(view).getLastLoadedUrl().startsWith(page + "&v="));

        // what the page's qdBridge.callHandler sends when its pay button is pressed
        Object nativeBridge = shadowOf(view).getJavascriptInterface(BridgeWebView.NATIVE_NAME);
        // The test holds the interface only as an Object, so callNative is found by reflection,
        // and setAccessible lets the call go through whatever the class's access.
        Method callNative = nativeBridge.getClass().getMethod("callNative", String.class, String.class, String.class);
        callNative.setAccessible(true);
        // The fields orderId, shouldPay and payBusinessType in p become the check stand's order
        // code, total and business type extras, as the asserts below check.
        callNative.invoke(nativeBridge, "qdBridge",
                "{\"action\":\"jsShowQDPay\",\"p\":{\"orderId\":\"H5NG0001\",\"shouldPay\":\"88.00\",\"payBusinessType\":\"NG\"}}", "js_cb_1");
        // The bridge's work is posted to the main looper, so nothing starts until the looper
        // idles.
        shadowOf(Looper.getMainLooper()).idle();

        org.robolectric.shadows.ShadowActivity.IntentForResult pay = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(PayCheckStandActivity.class.getName(), pay.intent.getComponent().getClassName());
        // The request code is WebDelegate.PAY_REQUEST, so the web screen can tell the stand's
        // answer apart from other results.
        assertEquals(WebDelegate.PAY_REQUEST, pay.requestCode);
        assertEquals("H5NG0001", pay.intent.getStringExtra(PayCheckStandActivity.ARGS_ORDERCODE));
        assertEquals("88.00", pay.intent.getStringExtra(PayCheckStandActivity.ARGS_TOTAL));
        assertEquals("NG", pay.intent.getStringExtra(PayCheckStandActivity.ARGS_PAYBUSINESSTYPE));

        // the check stand's answer goes back to the page once it has loaded
        shadowOf(view).getWebViewClient().onPageFinished(view, page);
        // The jsonData extra carries the stand's answer. The screen passes it to the page as
        // evaluated JavaScript that names the action, the order and the code.
        shadowOf(web).receiveResult(pay.intent, Activity.RESULT_OK, new Intent().putExtra("jsonData",
                "{\"orderCode\":\"H5NG0001\",\"payBusinessType\":\"NG\",\"payType\":21,\"code\":\"200\",\"posURL\":\"\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        String sent = shadowOf(view).getLastEvaluatedJavascript();
        assertTrue(sent, sent.contains("jsShowQDPay") && sent.contains("H5NG0001") && sent.contains("200"));

        // the page puts one entry in the title bar's menu; tapping it tells the page
        callNative.invoke(nativeBridge, "qdBridge", "{\"action\":\"jsShowMenuList\",\"p\":{\"menuList\":[{\"name\":\"我的订单\"}]}}", "js_cb_2");
        shadowOf(Looper.getMainLooper()).idle();
        TextView menu = web.findViewById(R.id.menu_btn);
        assertEquals("我的订单", menu.getText().toString());
        // The click is sent back to the page, and the looper is idled so the evaluated script is
        // in place before it is read.
        menu.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sent = shadowOf(view).getLastEvaluatedJavascript();
        assertTrue(sent, sent.contains("menuClick") && sent.contains("我的订单"));
    }

    /**
     * Opens a white-listed page, then has the page ask for a three-digit colour. The screen must
     * not finish, and the bar must end white with its bottom line shown.
     */
    @Test
    public void aShortHexBarColourFromThePageLeavesTheBarWhite() throws Exception {
        AppServer server = AppRig.server();
        WebPayRig.signIn(server, "13800008471");
        WebManager.cacheWhiteUrlFromServer();
        AppRig.await(() -> WebWhiteUrlCache.getInstance().getWhiteUrls() != null
                && WebWhiteUrlCache.getInstance().getWhiteUrls().contains("127.0.0.1"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openWeb(host, server.url() + "/h5/notice.html");
        WebActivity web = WebPayRig.next(host, WebActivity.class);
        BridgeWebView view = web.findViewById(R.id.webview);

        // the page asks for its bar colour in CSS's short form
        Object nativeBridge = shadowOf(view).getJavascriptInterface(BridgeWebView.NATIVE_NAME);
        Method callNative = nativeBridge.getClass().getMethod("callNative", String.class, String.class, String.class);
        callNative.setAccessible(true);
        // The color value uses CSS's three-digit short form rather than six digits.
        callNative.invoke(nativeBridge, "qdBridge", "{\"action\":\"jsChangeNavigationbarColor\",\"p\":{\"color\":\"#fff\"}}", "js_cb_1");
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(web.isFinishing());
        // The cast to ColorDrawable means the title bar's background must be a plain colour for
        // this check to run.
        assertEquals(Color.WHITE, ((ColorDrawable) web.findViewById(R.id.title_rl).getBackground()).getColor());
        assertEquals(View.VISIBLE, web.findViewById(R.id.title_bar_bottom_line).getVisibility());
    }

    @Test
    public void aPageSharingWithoutAnImageTypeOpensTheShareSheet() throws Exception {
        AppServer server = AppRig.server();
        WebPayRig.signIn(server, "13800008472");
        WebManager.cacheWhiteUrlFromServer();
        AppRig.await(() -> WebWhiteUrlCache.getInstance().getWhiteUrls() != null
                && WebWhiteUrlCache.getInstance().getWhiteUrls().contains("127.0.0.1"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String page = server.url() + "/h5/notice.html";
        PageNavigator.openWeb(host, page);
        WebActivity web = WebPayRig.next(host, WebActivity.class);
        BridgeWebView view = web.findViewById(R.id.webview);

        // the page's share button: a title and a link, no image
        Object nativeBridge = shadowOf(view).getJavascriptInterface(BridgeWebView.NATIVE_NAME);
        Method callNative = nativeBridge.getClass().getMethod("callNative", String.class, String.class, String.class);
        callNative.setAccessible(true);
        // shareType Panel with one scene, and shareContent holding only title and skipUrl.
        callNative.invoke(nativeBridge, "qdBridge", "{\"action\":\"jsShare\",\"p\":{\"shareType\":\"Panel\",\"shareScene\":[\"wxSession\"],"
                + "\"shareContent\":{\"title\":\"小区通知\",\"skipUrl\":\"" + page + "\"}}}", "js_cb_1");
        shadowOf(Looper.getMainLooper()).idle();

        // The sheet is a popup window rather than a dialog, so it is looked up through the
        // application's latest popup.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet instanceof SharePopupWindow);
        assertTrue(sheet.isShowing());
    }
}
