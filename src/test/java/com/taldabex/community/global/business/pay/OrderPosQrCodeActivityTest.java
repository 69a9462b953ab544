package com.taldabex.community.global.business.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.activity.MineCodeBigActivity;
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
 * The POS QR code that the check stand opens for the POS channel: it shows the trade's QR code
 * (opened large by a tap) and bar code and the amount, and asks the server for the order's pay
 * status until the terminal has been paid; then the check stand closes with the POS result.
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
        // Both codes of the trade show; a tap on the QR code opens it large.
        final ImageView qrCode = code.findViewById(R.id.qrcode_iv), barCode = code.findViewById(R.id.barcode_iv);
        AppRig.await(() -> showsACode(qrCode) && showsACode(barCode));
        qrCode.performClick();
        final ImageView large = AppRig.next(code, MineCodeBigActivity.class).findViewById(R.id.ivBigCode);
        AppRig.await(() -> showsACode(large));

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

    /** The image shows a code: black and white across its middle (not the loader's placeholder). */
    private static boolean showsACode(ImageView image) {
        if (!(image.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap code = ((BitmapDrawable) image.getDrawable()).getBitmap();
        boolean black = false, white = false;
        for (int x = 0; x < code.getWidth(); x++) {
            black |= code.getPixel(x, code.getHeight() / 2) == Color.BLACK;
            white |= code.getPixel(x, code.getHeight() / 2) == Color.WHITE;
        }
        return black && white;
    }
}
