/*
 * Drives a WeChat payment from a web order page under Robolectric. It signs a member in, registers
 * an order on AppServer, caches the server's URL whitelist and opens the order page in
 * WebActivity. The pay arguments are fetched through SignedIn.call and renamed into the fields of
 * the page's pay call. That call is invoked on the JavaScript bridge by reflection twice: first
 * with no com.tencent.mm package installed, then with one installed. The started
 * WXPayEntryActivity gets a cancel answer, and its result is handed back to WebActivity, which
 * must toast and pass the code on to the page.
 */
package com.taldabex.community.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.cache.store.WebWhiteUrlCache;
import com.taldabex.community.global.business.WebPayRig;
import com.taldabex.community.global.business.webview.WebManager;
import com.taldabex.community.global.business.webview.activity.WebActivity;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.WebPayEndpoints;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.uicomp.widget.jsbridge.BridgeWebView;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/**
 * A web order paid with WeChat: the page hands the WeChat arguments it got from the server to the
 * app's bridge, which, with WeChat on the phone, starts the WeChat pay entry screen; WeChat's
 * answer (the member cancelled) goes back to the page. Without WeChat the member is told so.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @After
    public void signOut() {
        // Undoes WebPayRig.signIn after each test, because the member's token lives in UserCache,
        // which every test reads through the same static calls.
        WebPayRig.signOut();
    }

    @Test
    public void thePagesWeChatPayOpensTheEntryAndTheCancelReachesThePage() throws Exception {
        AppServer server = AppRig.server();
        String memberId = WebPayRig.signIn(server, "13800000331");
        WebPayEndpoints.addOrder(server, memberId, "H5NG0331", "26.00", "NG");
        WebManager.cacheWhiteUrlFromServer();
        AppRig.await(() -> WebWhiteUrlCache.getInstance().getWhiteUrls() != null
                && WebWhiteUrlCache.getInstance().getWhiteUrls().contains("127.0.0.1"));
        // A bare Activity gives PageNavigator.openWeb a context to start WebActivity from, and its
        // shadow records what was started.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String page = server.url() + "/h5/order.html?orderCode=H5NG0331";
        PageNavigator.openWeb(host, page);
        WebActivity web = WebPayRig.next(host, WebActivity.class);
        BridgeWebView view = web.findViewById(R.id.webview);
        // Robolectric loads no page, so the client's onPageFinished is called by hand to run
        // whatever the screen does once the page is up.
        shadowOf(view).getWebViewClient().onPageFinished(view, page);

        // the page's pay button: WeChat's arguments from the server, handed to the bridge
        JsonObject argument = SignedIn.call(WebPayEndpoints.PAY_ARGUMENT, "{\"orderId\":\"H5NG0331\",\"type\":\"51\",\"payMemberId\":\""
                + memberId + "\"}", UserCache.getUserToken2()).getAsJsonObject("data").getAsJsonObject("weixinPayArgument");
        // The server's nonceString and signPackage become nonceStr and packageValue in the pay
        // call, while orderId is added and the other four fields keep their names.
        JsonObject p = new JsonObject();
        p.addProperty("orderId", "H5NG0331");
        p.addProperty("nonceStr", argument.get("nonceString").getAsString());
        p.addProperty("packageValue", argument.get("signPackage").getAsString());
        p.addProperty("sign", argument.get("sign").getAsString());
        p.addProperty("partnerId", argument.get("partnerId").getAsString());
        p.addProperty("prepayId", argument.get("prepayId").getAsString());
        p.addProperty("timestamp", argument.get("timestamp").getAsString());
        // The bridge is the object registered under BridgeWebView.NATIVE_NAME; callNative is found
        // on its runtime class, and setAccessible lets the call through whatever that class's
        // visibility.
        Object bridge = shadowOf(view).getJavascriptInterface(BridgeWebView.NATIVE_NAME);
        Method callNative = bridge.getClass().getMethod("callNative", String.class, String.class, String.class);
        callNative.setAccessible(true);
        // The resulting text has the form
        // {"action":"jsToWeiXinPay","p":{"orderId":"H5NG0331",...}}, since JsonObject.toString
        // writes JSON.
        String payCall = "{\"action\":\"jsToWeiXinPay\",\"p\":" + p + "}";

        // Drains every start recorded so far, so the null check and the later read see only what
        // the pay calls start.
        while (shadowOf(web).getNextStartedActivityForResult() != null) {
            // the screens started so far
        }
        // WeChat is not on the phone
        callNative.invoke(bridge, "qdBridge", payCall, "js_cb_1");
        // The toast is posted to the main looper, so it must run before the toast text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(web.getString(R.string.wechat_uninstall), ShadowToast.getTextOfLatestToast());
        // Without WeChat, the call only toasts wechat_uninstall and starts no screen.
        assertNull(shadowOf(web).getNextStartedActivityForResult());

        // A package named com.tencent.mm, with the open SDK version in its metadata, puts the
        // second call on the installed path.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature("0a0b")}; // not WeChat's own: the request is not handed over
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x27000D00);
        shadowOf(web.getPackageManager()).installPackage(weChat);
        // A new callback id keeps this call apart from the first one the page made.
        callNative.invoke(bridge, "qdBridge", payCall, "js_cb_2");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pay = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(WXPayEntryActivity.class.getName(), pay.intent.getComponent().getClassName());
        // The entry is started for a result with request code 51, and the order id travels as the
        // order_id extra.
        assertEquals(51, pay.requestCode);
        assertEquals("H5NG0331", pay.intent.getStringExtra("order_id"));

        // Built from the bridge's own intent, so the entry receives the same order_id extra.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, pay.intent).setup().get();
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // ERR_USER_CANCEL must make the entry finish straight away.
        entry.onResp(cancelled);
        assertTrue(entry.isFinishing());
        // Robolectric does not deliver results between activities, so the entry's result code and
        // data are handed to WebActivity by hand.
        shadowOf(web).receiveResult(pay.intent, shadowOf(entry).getResultCode(), shadowOf(entry).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您取消了支付", ShadowToast.getTextOfLatestToast());
        String sent = shadowOf(view).getLastEvaluatedJavascript();
        // The cancel must reach the page as script naming weiXinPayResult and carrying 400.
        assertTrue(sent, sent.contains("weiXinPayResult") && sent.contains("400"));
    }
}
