package com.taldabex.community.global.business.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.global.business.WebPayRig;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.WebPayEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The POS QR code that the check stand opens for the POS channel: it shows the trade and the
 * amount and asks the server for the order's pay status until the terminal has been paid; then
 * the check stand closes with the POS result.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPosQrCodeActivityTest {

    @After
    public void signOut() {
        WebPayRig.signOut();
    }

    @Test
    public void theCodeWaitsForTheTerminalAndTheCheckStandClosesPaid() throws Exception {
        final AppServer server = AppRig.server();
        PayCheckStandActivity stand = WebPayRig.openCheckStand(server, WebPayRig.signIn(server, "13800000313"), "NG20002", "120.00");
        ShadowActivity.IntentForResult opened = WebPayRig.pay(stand, "POS", OrderPosQrCodeActivity.class);
        final OrderPosQrCodeActivity code = Robolectric.buildActivity(OrderPosQrCodeActivity.class, opened.intent).setup().get();
        assertTrue(((TextView) code.findViewById(R.id.tradeno_tv)).getText().toString().startsWith("流水号:TNG20002"));
        assertEquals("¥120.00", ((TextView) code.findViewById(R.id.price_tv)).getText().toString());

        // leaving is only asked: the code stays until the user confirms
        code.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.dismiss();
        assertFalse(code.isFinishing());

        final int before = server.posted(WebPayEndpoints.ORDER_PAY_STATUS).size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        AppRig.await(() -> server.posted(WebPayEndpoints.ORDER_PAY_STATUS).size() > before);
        assertEquals("NG20002", server.posted(WebPayEndpoints.ORDER_PAY_STATUS).get(before).get("orderId").getAsString());
        assertFalse(code.isFinishing());

        WebPayEndpoints.markPaid(server, "NG20002");
        AppRig.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return code.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());

        shadowOf(stand).receiveResult(opened.intent, Activity.RESULT_OK, null);
        assertTrue(stand.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(stand).getResultCode());
        assertTrue(shadowOf(stand).getResultIntent().getStringExtra("jsonData").contains("\"payType\":21"));
    }
}
