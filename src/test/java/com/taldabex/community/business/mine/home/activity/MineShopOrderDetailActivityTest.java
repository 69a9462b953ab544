package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineHomeEndpoints;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.skip.dispatch.SkipDispatcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * An order's detail (the order list's item opens it through its skip model, 4008 with the order
 * code): an unpaid order shows what is to pay and can be cancelled, then deleted; closing the
 * confirm dialog sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class MineShopOrderDetailActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    /** The detail page, opened as the order list opens it. */
    static MineShopOrderDetailActivity openDetail(String orderCode) {
        return MineRig.open(MineShopOrderDetailActivity.class, host -> SkipDispatcher.getInstance()
                .handleQrCode(host, "{\"entity\":{\"skno\":4008,\"id\":\"" + orderCode + "\"}}"));
    }

    private static Dialog confirmDialog(MineShopOrderDetailActivity detail) {
        detail.getRightBtn().performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void anUnpaidOrderIsCancelledThenDeleted() throws Exception {
        final AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001801", "骆一", "1801");
        MineHomeEndpoints.of(server).addShopOrder(UserCache.getMemberIdString(), "DD18010001", "1003_2003", "花生油 5L", "89.00", 1);

        final MineShopOrderDetailActivity detail = openDetail("DD18010001");
        View content = detail.findViewById(android.R.id.content);
        MineRig.shown(content, "未支付");
        MineRig.shown(content, "花生油 5L");
        assertEquals("¥89.00", ((android.widget.TextView) detail.findViewById(R.id.orderMoneyTv)).getText().toString());
        assertEquals(detail.getString(R.string.cancel_order_str), detail.getRightBtn().getText().toString());

        // Closing the dialog sends nothing.
        confirmDialog(detail).findViewById(R.id.cancelBt).performClick();
        assertEquals(0, server.posted(MineHomeEndpoints.CANCEL_ORDER).size());

        confirmDialog(detail).findViewById(R.id.confirmBt).performClick();
        MineRig.shown(content, "客户取消");
        assertEquals("DD18010001", server.posted(MineHomeEndpoints.CANCEL_ORDER).get(0).get("orderCode").getAsString());
        assertEquals(View.GONE, detail.findViewById(R.id.bottomLayout).getVisibility());
        AppRig.await(() -> detail.getString(R.string.delete_order_str).equals(detail.getRightBtn().getText().toString()));

        confirmDialog(detail).findViewById(R.id.confirmBt).performClick();
        AppRig.await(detail::isFinishing);
        // The server has let the order go: it opens no more.
        final int asked = server.posted(MineHomeEndpoints.ORDER).size();
        MineShopOrderDetailActivity again = openDetail("DD18010001");
        AppRig.await(() -> server.posted(MineHomeEndpoints.ORDER).size() > asked);
        assertNull(MineRig.withText(again.findViewById(android.R.id.content), "花生油 5L"));
    }
}
