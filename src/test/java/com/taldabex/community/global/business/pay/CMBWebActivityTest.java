/*
 * Drives the One-net channel end to end. WebPayRig signs a member in and opens the check stand on
 * a new order, and pay() picks the channel and captures the bank screen's start request. The test
 * then builds that screen from the captured intent, backs out of it, and replays its cancelled
 * result into the check stand. The server's record of status posts, counted before the replay,
 * shows which order was checked.
 */
package com.taldabex.community.global.business.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.taldabex.community.AppRig;
import com.taldabex.community.global.business.WebPayRig;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.WebPayEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The bank's web pay page that the check stand opens for the One-net channel: it posts the
 * server's signed data to the bank's page; leaving it before the page says paid makes the check
 * stand ask the server for the order's status, which is unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class CMBWebActivityTest {

    /**
     * Replaces the cached user with a new, blank LoginCacheUserBean after each test, so this
     * member's sign-in does not carry into the next test.
     */
    @After
    public void signOut() {
        WebPayRig.signOut();
    }

    @Test
    public void leavingTheBankPageUnpaidIsCheckedWithTheServer() throws Exception {
        final AppServer server = AppRig.server();
        PayCheckStandActivity stand = WebPayRig.openCheckStand(server, WebPayRig.signIn(server, "13800000314"), "NG20003", "35.50");
        ShadowActivity.IntentForResult opened = WebPayRig.pay(stand, "一网通", CMBWebActivity.class);
        assertEquals(161, opened.requestCode);
        assertEquals(server.url() + "/cmb/pay.html", opened.intent.getStringExtra(CMBWebActivity.CMB_INTENT_URL));
        // The extra holds form data under the key jsonRequestData, and its JSON order number is
        // the order code with a T in front.
        assertTrue(opened.intent.getStringExtra(CMBWebActivity.CMB_INTENT_PARAM).startsWith("jsonRequestData={\"orderNo\":\"TNG20003"));

        CMBWebActivity bank = Robolectric.buildActivity(CMBWebActivity.class, opened.intent).setup().get();
        assertEquals("一网通", bank.getTitleText());
        // Backing out before any paid page finishes the screen with RESULT_CANCELED, and that is
        // the result replayed below.
        bank.onBackPressed();
        assertTrue(bank.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(bank).getResultCode());

        // Posts are counted first so that get(before) picks the status query this cancel causes,
        // not an earlier one.
        final int before = server.posted(WebPayEndpoints.ORDER_PAY_STATUS).size();
        // Hands the cancel to the check stand as if the bank screen had returned it.
        shadowOf(stand).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        AppRig.await(() -> "支付失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("NG20003", server.posted(WebPayEndpoints.ORDER_PAY_STATUS).get(before).get("orderId").getAsString());
        // An unpaid answer keeps the check stand open for another try.
        assertFalse(stand.isFinishing());
    }
}
