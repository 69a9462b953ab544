/*
 * Before each test, registers a local receiver for the pay response action that collects each
 * SelvevioPayResp from the "payResult" extra. Each test then drives one payment screen and checks
 * the collected status, order id or extra, and that the screen finishes. Statuses are compared as
 * the raw numbers the screens send; the WeChat test maps each SDK error code to its expected
 * number.
 */
package com.taldabex.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taldabex.pay.cyber.CyBerPay;
import com.taldabex.pay.unionpay.UnionPay;
import com.unionpay.uppay.PayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The payment screens: each ends unpaid through its stand-in and reports it as a local broadcast. */
@RunWith(RobolectricTestRunner.class)
public class PayScreensTest {

    /**
     * Responses in delivery order; tests check the count or read the most recent entry.
     */
    private final List<SelvevioPayResp> responses = new ArrayList<>();

    @Before
    public void listen() {
        // LocalBroadcastManager keeps delivery in-process; only intents with the action in the
        // filter below reach this receiver.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                responses.add((SelvevioPayResp) intent.getParcelableExtra("payResult"));
            }
        }, new IntentFilter("com.taldabex.pay.RESPONSE"));
    }

    @Test
    public void cyberPayReportsTheUnpaidStatusAsCancelled() {
        // Arguments in order: order id, order info, an int extra, memo, and 0. The int 3 is
        // expected back unchanged as mExtraIntData.
        Intent start = CyBerPay.startCyBerPay(RuntimeEnvironment.getApplication(), "order-7", "info", 3, "memo", 0);
        CyBerPay activity = Robolectric.buildActivity(CyBerPay.class, start).setup().get();
        // LocalBroadcastManager.sendBroadcast delivers through the main looper, so the count is
        // only read after idling.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, responses.size());
        assertEquals("order-7", responses.get(0).mOrderId);
        assertEquals(9999, responses.get(0).mPayStatus);
        assertEquals(3, responses.get(0).mExtraIntData);
        assertTrue(activity.isFinishing());
    }

    @Test(expected = IllegalArgumentException.class)
    public void cyberPayNeedsOrderInfo() {
        // Empty order info must throw IllegalArgumentException from the factory method, before any
        // activity is built.
        CyBerPay.startCyBerPay(RuntimeEnvironment.getApplication(), "order-7", "", 0, null, 0);
    }

    @Test
    public void unionPayOpensThePluginAndReportsItsCancel() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), UnionPay.class);
        start.putExtra("order_id", "order-8");
        start.putExtra("pay_unionpay_tn", "tn-1");
        ActivityController<UnionPay> controller = Robolectric.buildActivity(UnionPay.class, start).setup();
        UnionPay activity = controller.get();

        // The screen starts the plugin activity for a result, passing the "tn" extra through and
        // setting mode "00".
        Intent plugin = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PayActivity.class.getName(), plugin.getComponent().getClassName());
        assertEquals("tn-1", plugin.getStringExtra("tn"));
        assertEquals("00", plugin.getStringExtra("mode"));

        // The plugin screen is built from that intent, and its result is handed back by hand; this
        // test expects status 10000 from it.
        PayActivity pluginScreen = Robolectric.buildActivity(PayActivity.class, plugin).setup().get();
        shadowOf(activity).receiveResult(plugin, shadowOf(pluginScreen).getResultCode(), shadowOf(pluginScreen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, responses.size());
        assertEquals(10000, responses.get(0).mPayStatus);
        assertTrue(activity.isFinishing());
    }

    /** The app's WeChat entry screen is a subclass; WeChat's answer decides the status sent. */
    public static class WxEntry extends com.taldabex.pay.wxpay.BaseWXPayEntryActivity {
    }

    @Test
    public void weChatAnswersMapToSuccessCancelAndFailure() {
        // Each row holds a WeChat error code and the status it must produce: ERR_OK gives 9999,
        // ERR_USER_CANCEL 10000, ERR_COMM 10002.
        int[][] cases = {{com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_OK, 9999},
                {com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_USER_CANCEL, 10000},
                {com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_COMM, 10002}};
        for (int[] c : cases) {
            // A fresh entry activity per case, since each one finishes after answering.
            WxEntry entry = Robolectric.buildActivity(WxEntry.class).setup().get();
            com.tencent.mm.opensdk.modelpay.PayResp resp = new com.tencent.mm.opensdk.modelpay.PayResp();
            resp.errCode = c[0];
            entry.onResp(resp);
            shadowOf(Looper.getMainLooper()).idle();
            // The list grows across iterations, so only the last response belongs to this case;
            // the same number must also be the activity's result code.
            assertEquals(c[1], responses.get(responses.size() - 1).mPayStatus);
            assertEquals(c[1], shadowOf(entry).getResultCode());
            assertTrue(entry.isFinishing());
        }
    }
}
