package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.global.business.pay.PayCheckStandActivity;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineHomeEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The order's result (the order detail, once the check stand comes back paid): the order number,
 * the sum and the way it was paid; paid in cash it reads as ordered, a free order as paid.
 */
@RunWith(RobolectricTestRunner.class)
public class MineShopOrderResultActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    /** Pays the order from its detail page as the check stand answers a payment of that type; returns the result page. */
    private static MineShopOrderResultActivity pay(String orderCode, int paymentType) throws Exception {
        MineShopOrderDetailActivity detail = MineShopOrderDetailActivityTest.openDetail(orderCode);
        MineRig.shown(detail.findViewById(android.R.id.content), detail.getString(R.string.go_on_buy)).performClick();
        ShadowActivity.IntentForResult stand = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(PayCheckStandActivity.class.getName(), stand.intent.getComponent().getClassName());
        Intent paid = new Intent().putExtra("orderCode", orderCode).putExtra("paymentType", paymentType);
        shadowOf(detail).receiveResult(stand.intent, Activity.RESULT_OK, paid);
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(MineShopOrderResultActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(MineShopOrderResultActivity.class, opened).setup().get();
    }

    @Test
    public void thePaidOrderIsShown() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001841", "骆五", "1841");
        MineHomeEndpoints orders = MineHomeEndpoints.of(server);
        orders.addShopOrder(UserCache.getMemberIdString(), "DD18410001", "1001_2001", "有机大米 5kg", "59.90", 2);
        orders.addShopOrder(UserCache.getMemberIdString(), "DD18410002", "1004_2004", "酸奶 200g×6", "0.00", 1);

        // Paid in cash (11): ordered, to pay on delivery.
        MineShopOrderResultActivity cash = pay("DD18410001", 11);
        View content = cash.findViewById(android.R.id.content);
        MineRig.shown(content, "订  单  号：DD18410001");
        MineRig.shown(content, "¥119.80");
        MineRig.shown(content, "骆五");
        assertEquals(cash.getString(R.string.order_success), MineRig.withText(content, cash.getString(R.string.order_success)).getText().toString());
        assertNull(MineRig.withText(content, cash.getString(R.string.pay_success)));
        // Opened from the detail, "order detail" only goes back to it.
        shadowOf(cash).clearNextStartedActivities();
        cash.findViewById(R.id.order_detail_btn).performClick();
        assertNull(shadowOf(cash).getNextStartedActivity());
        assertEquals(true, cash.isFinishing());

        // Nothing to pay: it reads as paid, whatever the way.
        MineShopOrderResultActivity free = pay("DD18410002", 11);
        MineRig.shown(free.findViewById(android.R.id.content), "¥0.00");
        MineRig.shown(free.findViewById(android.R.id.content), free.getString(R.string.pay_success_desc));
    }
}
