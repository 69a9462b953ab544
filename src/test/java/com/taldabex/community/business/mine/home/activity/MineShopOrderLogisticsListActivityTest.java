/*
 * Checks that an order with two shipments makes the detail's logistics row open the parcel list.
 * It then checks that a row in that list opens the trace of its own parcel. The order and both
 * shipments are seeded before the detail opens. Each page is built from the intent the page before
 * it started.
 */
package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.taldabex.community.R;
import com.taldabex.community.AppRig;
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
 * The parcels of an order sent in more than one (the order detail's logistics row): each parcel
 * with its latest news; a parcel's news opens that parcel's own trace.
 */
@RunWith(RobolectricTestRunner.class)
public class MineShopOrderLogisticsListActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void eachParcelOpensItsOwnTrace() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001821", "骆三", "1821");
        MineHomeEndpoints orders = MineHomeEndpoints.of(server);
        orders.addShopOrder(UserCache.getMemberIdString(), "DD18210001", "1002_2002", "纯牛奶 250ml×12", "45.00", 2);
        // Of the two shipments, the first has a single trace entry and the second has two, so 运输中
        // and 已揽件 belong only to the YT parcel.
        orders.addShipment("DD18210001", "顺丰速运", "SF18210001", "已签收");
        orders.addShipment("DD18210001", "圆通速递", "YT18210002", "运输中", "已揽件");

        MineShopOrderDetailActivity detail = MineShopOrderDetailActivityTest.openDetail("DD18210001");
        MineRig.shown(detail.findViewById(android.R.id.content), "纯牛奶 250ml×12");
        detail.findViewById(R.id.logistics_layout).performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(MineShopOrderLogisticsListActivity.class.getName(), opened.getComponent().getClassName());
        MineShopOrderLogisticsListActivity parcels = Robolectric.buildActivity(MineShopOrderLogisticsListActivity.class, opened).setup().get();
        View list = parcels.findViewById(R.id.logistice_list);
        MineRig.shown(list, "包裹1");
        MineRig.shown(list, "已签收");

        View second = MineRig.shown(list, "运输中");
        // Climbs from the matched text up to the row with this id, because that row is what gets
        // clicked; this relies on the text lying inside such a row.
        while (second.getId() != R.id.logistics_list_status_layout) {
            second = (View) second.getParent();
        }
        second.performClick();
        Intent traceIntent = shadowOf(parcels).getNextStartedActivity();
        MineShopOrderLogisticsDetailActivity trace = Robolectric.buildActivity(MineShopOrderLogisticsDetailActivity.class, traceIntent).setup().get();
        // The waybill YT18210002 proves that the second parcel's trace opened, not the first's.
        MineRig.shown(trace.findViewById(android.R.id.content), "运单编号：YT18210002");
        MineRig.shown(trace.findViewById(android.R.id.content), "已揽件");
    }
}
