/*
 * Tests the order detail page, opened through SkipModelManager with skno 4008 and the order code,
 * as the order list opens it. Orders are seeded with addShopOrder, and the returned JSON is edited
 * in place before the page opens; the tests expect the server to serve those edits. One test
 * cancels an unpaid order and then deletes it, checking that a dismissed dialog sends nothing and
 * that the deleted order no longer loads. Another signs for an order with paymentStatus 105 and
 * legouStatus 3. The last walks several order states and checks the price rows, the groupon row's
 * layout and the right-hand button.
 */
package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.ReadingOrder;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineHomeEndpoints;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.global.func.skipmodel.SkipModelManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * An order's detail (the order list's item opens it through its skip model, 4008 with the order
 * code): an unpaid order shows what is to pay and can be cancelled, then deleted; closing the
 * confirm dialog sends nothing. A paid order on its way is signed for, and can then be evaluated.
 */
@RunWith(RobolectricTestRunner.class)
public class MineShopOrderDetailActivityTest {

    /**
     * Clears the member signed in by each test.
     */
    @After
    public void signOut() {
        MineRig.signOut();
    }

    /** The detail page, opened as the order list opens it. */
    static MineShopOrderDetailActivity openDetail(String orderCode) {
        // The order code is pasted unescaped into the JSON payload, so it must hold no quote or
        // backslash.
        return MineRig.open(MineShopOrderDetailActivity.class, host -> SkipModelManager.getInstance()
                .toSkipPage(host, "{\"entity\":{\"skno\":4008,\"id\":\"" + orderCode + "\"}}"));
    }

    private static Dialog confirmDialog(MineShopOrderDetailActivity detail) {
        // Each call taps the right button anew and returns the newest dialog, so every action gets
        // its own confirm dialog.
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
        // The total is shown with a ¥ prefix and two decimals, as the seeded price "89.00".
        assertEquals("¥89.00", ((android.widget.TextView) detail.findViewById(R.id.orderMoneyTv)).getText().toString());
        assertEquals(detail.getString(R.string.cancel_order_str), detail.getRightBtn().getText().toString());

        // Closing the dialog sends nothing (the stand-in keeps the cancels of earlier tests).
        int cancels = server.posted(MineHomeEndpoints.CANCEL_ORDER).size();
        // The dialog's cancel button only closes it, so the count must not move.
        confirmDialog(detail).findViewById(R.id.cancelBt).performClick();
        assertEquals(cancels, server.posted(MineHomeEndpoints.CANCEL_ORDER).size());

        confirmDialog(detail).findViewById(R.id.confirmBt).performClick();
        MineRig.shown(content, "客户取消");
        // Indexing at the baseline count picks the first cancel posted after it, which is this
        // test's.
        assertEquals("DD18010001", server.posted(MineHomeEndpoints.CANCEL_ORDER).get(cancels).get("orderCode").getAsString());
        assertEquals(View.GONE, detail.findViewById(R.id.bottomLayout).getVisibility());
        // After the cancel, the same right button turns into delete; the wait covers the page's
        // asynchronous refresh.
        AppRig.await(() -> detail.getString(R.string.delete_order_str).equals(detail.getRightBtn().getText().toString()));

        // The same right button now deletes, again behind a confirm dialog.
        confirmDialog(detail).findViewById(R.id.confirmBt).performClick();
        AppRig.await(detail::isFinishing);
        // The server has let the order go: it opens no more.
        final int asked = server.posted(MineHomeEndpoints.ORDER).size();
        MineShopOrderDetailActivity again = openDetail("DD18010001");
        // Waits until the reopened page has asked for the order, so the check below is not passed
        // merely because nothing has loaded yet.
        AppRig.await(() -> server.posted(MineHomeEndpoints.ORDER).size() > asked);
        assertNull(MineRig.withText(again.findViewById(android.R.id.content), "花生油 5L"));
    }

    @Test
    public void aDeliveredOrderIsSignedFor() throws Exception {
        final AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001802", "骆八", "1802");
        // The returned order is edited before the page opens: paymentStatus goes on orderBase, and
        // legouStatus on the order itself.
        JsonObject order = MineHomeEndpoints.of(server).addShopOrder(UserCache.getMemberIdString(), "DD18020001", "1001_2001", "有机大米 5kg", "59.90", 1);
        order.getAsJsonObject("orderBase").addProperty("paymentStatus", 105);
        order.addProperty("legouStatus", 3);

        final MineShopOrderDetailActivity detail = openDetail("DD18020001");
        View content = detail.findViewById(android.R.id.content);
        MineRig.shown(content, "已支付");
        // Paid: neither cancelled nor deleted, only signed for.
        assertNotEquals(View.VISIBLE, detail.getRightBtn().getVisibility());
        // MineRig.shown returns the view showing the text, which is then used as the sign-for
        // button.
        View sign = MineRig.shown(content, detail.getString(R.string.confirm_receive));

        sign.performClick();
        MineRig.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消").performClick();
        // The counts 0 and 1 here are absolute, so they cover every receipt post the server holds,
        // not just this test's.
        assertEquals(0, server.posted(MineHomeEndpoints.CONFIRM_RECEIPT).size());

        sign.performClick();
        MineRig.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "签收").performClick();
        // After signing for it, the page is expected to show the order as finished, with evaluate
        // and delete offered.
        MineRig.shown(content, "已完成");
        assertEquals(1, server.posted(MineHomeEndpoints.CONFIRM_RECEIPT).size());
        MineRig.shown(content, detail.getString(R.string.go_evaluate));
        assertEquals(detail.getString(R.string.delete_order_str), detail.getRightBtn().getText().toString());
    }

    /** A member's order in the given state, as the shop has moved it on. */
    private static JsonObject order(AppServer server, String code, int orderStatus, int paymentStatus) {
        // Seeds two of the goods at 89.00 each, which the price rows later show as a total of
        // ¥178.00; the states are then written onto orderBase.
        JsonObject order = MineHomeEndpoints.of(server).addShopOrder(UserCache.getMemberIdString(), code, "1003_2003", "花生油 5L", "89.00", 2);
        order.getAsJsonObject("orderBase").addProperty("orderStatus", orderStatus);
        order.getAsJsonObject("orderBase").addProperty("paymentStatus", paymentStatus);
        return order;
    }

    private static String rightButton(MineShopOrderDetailActivity detail) {
        // Returns null whenever the right button is not visible, so assertNull checks that it is
        // hidden whatever its text.
        return detail.getRightBtn().getVisibility() == View.VISIBLE ? detail.getRightBtn().getText().toString() : null;
    }

    @Test
    public void thePriceAndTheActionsFollowTheOrdersState() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001803", "骆九", "1803");

        // Partly paid: payable but no more cancelled; the price rows list the total, carriage,
        // the promotion and the coupon taken off.
        JsonObject partly = order(server, "DD18030001", 101, 104);
        partly.addProperty("expressPrice", "8.00");
        partly.getAsJsonObject("orderBase").addProperty("totalRealPay", "100.00");
        JsonObject promotion = new JsonObject();
        promotion.addProperty("promotionName", "满150减15");
        promotion.addProperty("discount", "15.00");
        // The promotion list is created empty and then filled by fetching it back from the order.
        partly.add("orderPromotiones", new com.google.gson.JsonArray());
        partly.getAsJsonArray("orderPromotiones").add(promotion);
        JsonObject coupon = new JsonObject();
        coupon.addProperty("discount", "20.00");
        partly.add("couponCodePromotion", coupon);
        // A groupon still going: its state, then the tier's discount at the row's end.
        JsonObject groupon = new JsonObject();
        groupon.addProperty("grouponStatus", 2);
        groupon.addProperty("discount", "5.00");
        partly.add("orderGrouponInfoDtos", new com.google.gson.JsonArray());
        partly.getAsJsonArray("orderGrouponInfoDtos").add(groupon);
        MineShopOrderDetailActivity detail = openDetail("DD18030001");
        View prices = detail.findViewById(R.id.lv_promotion);
        // ¥178.00 is two goods at 89.00 each.
        MineRig.shown(prices, "¥178.00");
        MineRig.shown(prices, "¥8.00");
        MineRig.shown(prices, "-¥15.00");
        MineRig.shown(prices, "-¥20.00");
        MineRig.shown(detail.findViewById(android.R.id.content), detail.getString(R.string.go_on_buy));
        assertEquals("实付款:", ((android.widget.TextView) detail.findViewById(R.id.realpayTv)).getText().toString());
        // The amount shown is the seeded totalRealPay, not the 178 + 8 - 15 - 20 = 151 the price
        // rows would add up to.
        assertEquals("¥100.00", ((android.widget.TextView) detail.findViewById(R.id.orderMoneyTv)).getText().toString());
        View state = MineRig.withText(detail.findViewById(R.id.goods_ll_groupon), "团购进行中");
        View tier = MineRig.withText(detail.findViewById(R.id.goods_ll_groupon), "参加阶梯团购：");
        View tierDiscount = MineRig.withText(detail.findViewById(R.id.goods_ll_groupon), "-¥5.00");
        ReadingOrder.laidOut(state);
        // Checks the groupon row's layout: label then state side by side, the tier line below the
        // state, and the tier's discount beside it.
        ReadingOrder.assertReadsAcross(MineRig.withText(detail.findViewById(R.id.goods_ll_groupon), "团购状态："), state);
        ReadingOrder.assertReadsDown(state, tier);
        ReadingOrder.assertReadsAcross(tier, tierDiscount);
        // In this state there is no right-hand action.
        assertNull(rightButton(detail));

        // An order of source 3 that the shop lets go may be cancelled, paid or not.
        JsonObject letGo = order(server, "DD18030002", 101, 105);
        // Source type 3 with isCanCancel 1 is expected to offer cancel even on an order the page
        // shows as paid.
        letGo.addProperty("orderSourceType", 3);
        letGo.addProperty("isCanCancel", 1);
        detail = openDetail("DD18030002");
        MineRig.shown(detail.findViewById(android.R.id.content), "已支付");
        assertEquals(detail.getString(R.string.cancel_order_str), rightButton(detail));

        // Finished but refunded (source 3): deleted, never evaluated; evaluated already: nothing to do.
        JsonObject refunded = order(server, "DD18030003", 401, 108);
        // Source type 3 with paymentStatus 108 is expected to offer delete but no evaluate button.
        refunded.addProperty("orderSourceType", 3);
        detail = openDetail("DD18030003");
        MineRig.shown(detail.findViewById(android.R.id.content), "已完成");
        assertEquals(detail.getString(R.string.delete_order_str), rightButton(detail));
        assertNull(MineRig.withText(detail.findViewById(android.R.id.content), detail.getString(R.string.go_evaluate)));
        // evaluateStatus 1 on orderBase is expected to hide the order button altogether.
        order(server, "DD18030004", 401, 105).getAsJsonObject("orderBase").addProperty("evaluateStatus", 1);
        detail = openDetail("DD18030004");
        MineRig.shown(detail.findViewById(android.R.id.content), "已完成");
        assertEquals(View.GONE, detail.findViewById(R.id.orderBtn).getVisibility());
    }
}
