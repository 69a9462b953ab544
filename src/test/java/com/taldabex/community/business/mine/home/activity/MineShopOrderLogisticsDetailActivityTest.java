/*
 * Checks the order detail's logistics row for an unsent order and for an order with a single
 * shipment, then the trace page that row opens. Orders and the shipment are seeded on the server
 * rig before any page opens. The trace page is built from the very intent the detail started, so
 * it receives whatever the detail put into it.
 */
package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineHomeEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A shipment's trace (the order detail's logistics row, when the order went out in one parcel):
 * the carrier, the waybill and each entry of the trace; an order not sent yet has no row to open.
 */
@RunWith(RobolectricTestRunner.class)
public class MineShopOrderLogisticsDetailActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void theParcelsTraceIsShown() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001811", "骆二", "1811");
        MineHomeEndpoints orders = MineHomeEndpoints.of(server);
        orders.addShopOrder(UserCache.getMemberIdString(), "DD18110001", "1001_2001", "有机大米 5kg", "59.90", 1);
        orders.addShopOrder(UserCache.getMemberIdString(), "DD18110002", "1004_2004", "酸奶 200g×6", "19.80", 1);
        // Seeds one shipment for DD18110002 with its carrier, waybill and two trace entries;
        // DD18110001 gets none, so it stays unsent.
        orders.addShipment("DD18110002", "顺丰速运", "SF18110002", "已签收", "派送中");

        // Not sent yet: the row is hidden and can't be tapped.
        MineShopOrderDetailActivity waiting = MineShopOrderDetailActivityTest.openDetail("DD18110001");
        MineRig.shown(waiting.findViewById(android.R.id.content), "有机大米 5kg");
        assertEquals(View.GONE, waiting.findViewById(R.id.logistics_layout).getVisibility());
        assertFalse(waiting.findViewById(R.id.logistics_layout).isEnabled());

        MineShopOrderDetailActivity sent = MineShopOrderDetailActivityTest.openDetail("DD18110002");
        // Waiting for 已签收 makes sure the shipment has loaded before the row is tapped.
        MineRig.shown(sent.findViewById(android.R.id.content), "已签收");
        sent.findViewById(R.id.logistics_layout).performClick();
        Intent opened = shadowOf(sent).getNextStartedActivity();
        // With one shipment the row opens the trace page directly, not the parcel list.
        assertEquals(MineShopOrderLogisticsDetailActivity.class.getName(), opened.getComponent().getClassName());
        MineShopOrderLogisticsDetailActivity trace = Robolectric.buildActivity(MineShopOrderLogisticsDetailActivity.class, opened).setup().get();
        View content = trace.findViewById(android.R.id.content);
        MineRig.shown(content, "承运来源：顺丰速运");
        MineRig.shown(content, "运单编号：SF18110002");
        MineRig.shown(content, "派送中");
        // 共1件 matches the item count of 1 given to addShopOrder for this order.
        MineRig.shown(content, "共1件");
    }
}
