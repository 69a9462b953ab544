/*
 * Exercises the cashier SDK under Robolectric in three tests: its receiver answering a refresh
 * broadcast with a register broadcast, opening the cashier through PaySdk.openPage, and the
 * PayBridgeHandler registered under "longzhu" handling openCashier and payFinish messages.
 * Afterwards the tests read the SdkManager and EventCenter singletons: the params of the opened
 * cashiers, the open type, values stored per callback name, values sent to page functions and
 * posted events. Each test calls PaySdk.init first and builds a resumed FragmentActivity, so the
 * SDK has a current screen to open the cashier from.
 */
package com.calsalia.lfpaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.calsalia.app.maia.base.entity.FunType;
import com.calsalia.app.maia.webkit.Message;
import com.calsalia.lfpaysdk.bridge.BridgeRegistry;
import com.calsalia.lfpaysdk.bridge.PayBridgeHandler;
import com.calsalia.lfpaysdk.core.EventCenter;
import com.calsalia.lfpaysdk.core.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The cashier SDK: its WeChat registration receiver, the cashier entry and the bridge rules. */
@RunWith(RobolectricTestRunner.class)
public class PaySdkTest {

    @Test
    public void refreshBroadcastRegistersTheAppWithWechat() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Adds a package record that has only a name to the shadow package manager before init, so
        // that package counts as installed.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        PaySdk.init(app, "wx-test-id");
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // The broadcast is delivered on the main looper, so the looper is idled before the sent
        // broadcasts are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        boolean registered = false;
        // getBroadcastIntents lists every broadcast the app sent, including the refresh above, so
        // the loop only looks for one carrying the register action.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            registered |= "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER".equals(sent.getAction());
        }
        assertTrue(registered);
    }

    @Test
    public void cashierOpensFromTheCurrentScreenAndNothingIsPaid() {
        PaySdk.init(RuntimeEnvironment.getApplication(), "wx-test-id");
        final List<String> finished = new ArrayList<>();
        PaySdk.setPayFinish(finished::add);
        Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
        PaySdk.openPage("%7B%22payTransNo%22%3A%22T1%22%7D", PaySdk.FAST_UAT);
        // The param is recorded exactly as it was passed, still percent-encoded.
        assertEquals("%7B%22payTransNo%22%3A%22T1%22%7D", last(SdkManager.getInstance().getOpenedCashiers()));
        assertEquals(PaySdk.APPVIEW, SdkManager.getInstance().getOpenType());
        // Opening the cashier alone never calls the pay-finish listener.
        assertTrue(finished.isEmpty());
    }

    @Test
    public void cashierBridgeChecksItsEnvironmentAndHandsOnThePayResult() {
        PaySdk.init(RuntimeEnvironment.getApplication(), "wx-test-id");
        Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
        PayBridgeHandler bridge = (PayBridgeHandler) BridgeRegistry.getHandlers().get("longzhu");
        EventCenter events = EventCenter.getInstance();

        // Without env, the handler answers callback cb1 with code 1000.
        bridge.handler(new Message("longzhu://pay/openCashier?param=P&callback=cb1"));
        assertEquals("{\"code\":\"1000\",\"msg\":\"env传参必传\"}", events.takeValue("cb1"));
        // An env of 9 is rejected with code 1001, read here by parsing the reply with fastjson.
        bridge.handler(new Message("longzhu://pay/openCashier?param=P&env=9&callback=cb2"));
        assertEquals("1001", com.alibaba.fastjson.JSON.parseObject(events.takeValue("cb2")).getString("code"));
        // env is %201%20, a 1 with encoded spaces around it, yet the call succeeds and opens P2;
        // payFinishCallback names the page function that receives the later result.
        assertTrue(bridge.handler(new Message("longzhu://pay/openCashier?param=P2&env=%201%20&callback=cb3&payFinishCallback=onPaid")));
        assertEquals("P2", last(SdkManager.getInstance().getOpenedCashiers()));

        // opened from a page (type 1) with a page function: the result goes to that function
        assertTrue(bridge.handler(new Message("longzhu://pay/payFinish?param=R1&callback=cb4")));
        assertEquals("R1", events.getNotifiedValue("onPaid"));
        // opened by the app: the page closes and the app's listener gets the result
        final List<String> finished = new ArrayList<>();
        PaySdk.setPayFinish(finished::add);
        PaySdk.openPage("Q", PaySdk.FAST_RELEASE);
        // openPage above made the app the latest opener, so this payFinish follows the app path
        // instead of the onPaid one.
        bridge.handler(new Message("longzhu://pay/payFinish?param=R2&callback=cb5"));
        assertEquals("R2", last(finished));
        assertEquals(FunType.close, last(events.getPosted()));
        // takeValue returns null for a name nothing wrote to.
        assertNull(events.takeValue("nothing"));
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list, which fails the calling test if nothing
     * was recorded.
     */
    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }
}
