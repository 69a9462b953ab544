package com.taldabex.community.business.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.ReadingOrder;
import com.taldabex.community.SignedIn;
import com.taldabex.community.StartTest;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.business.mine.cart.activity.MineCartActivity;
import com.taldabex.community.business.mine.home.activity.MineShopOrderDetailActivity;
import com.taldabex.community.business.mine.home.activity.MineShopOrderEvaluateActivity;
import com.taldabex.community.business.mine.home.activity.MineShopOrderInfoActivity;
import com.taldabex.community.business.mine.home.activity.MineShopOrderResultActivity;
import com.taldabex.community.business.mine.home.bean.MineAddCartBean;
import com.taldabex.community.cart.request.AddCartRequest;
import com.taldabex.community.framework.widget.payradiobutton.PayRadioGroup;
import com.taldabex.community.mine.request.coupon.NewUserCouponGiftModel;
import com.taldabex.community.global.business.WebPayRig;
import com.taldabex.community.global.business.pay.OrderPosQrCodeActivity;
import com.taldabex.community.global.business.pay.PayCheckStandActivity;
import com.taldabex.community.global.business.pay.alipay.AliPayActivity;
import com.taldabex.community.global.func.widget.dialog.PopupImageDialog;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineAddressEndpoints;
import com.taldabex.community.server.MineHomeEndpoints;
import com.taldabex.community.server.ShopLoginEndpoints;
import com.taldabex.community.server.WebPayEndpoints;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * A shop order from the cart (the main tabs: the mine tab's settings, "购物车"): the goods settled,
 * confirmed to the member's saved default address and placed wait at the check stand, whose channel
 * answers unpaid, and in my orders, whose row opens the order's detail, where the order is cancelled
 * and then deleted; paid at the POS terminal, the order is listed in my orders, received and evaluated; the property's own goods are picked up
 * at the project's pickup address.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopConfirmOrderActivityTest {

    private ShopConfirmOrderActivity confirm;
    private ShadowActivity.IntentForResult toPay;

    @After
    public void signOut() {
        MineRig.signOut();
    }

    private static void addToCart(String skuId, int count) throws Exception {
        final boolean[] added = {false};
        AddCartRequest add = new AddCartRequest();
        add.resetAddCart(skuId, count);
        add.request(new QDHttpParserCallback<MineAddCartBean>() {
            @Override
            public void onSuccess(QDResponse<MineAddCartBean> response) {
                added[0] = response.isSuccess();
            }
        });
        AppRig.await(() -> added[0]);
    }

    /** Signs a new member in and goes from the cart to the check stand (fromTheCartToTheCheckStand). */
    private PayCheckStandActivity toTheCheckStand(String mobile, String total, Object... goods) throws Exception {
        MineRig.signIn(AppRig.server(), mobile, "孙一", mobile.substring(7));
        return fromTheCartToTheCheckStand(mobile, total, goods);
    }

    /**
     * Gives the signed-in member a saved default address and the goods (sku id, count pairs) in the
     * cart, settles them all from the cart opened from the main tabs, checks that the confirmation
     * offers the default address (goods delivered: no pickup prompt), and places the order with a
     * message; the check stand it opens, once its channels are listed.
     */
    private PayCheckStandActivity fromTheCartToTheCheckStand(String mobile, String total, Object... goods) throws Exception {
        final AppServer server = AppRig.server();
        MineAddressEndpoints.addAddress(server, UserCache.getMemberIdString(), "孙一", mobile, "3栋502");
        for (int i = 0; i < goods.length; i += 2) {
            addToCart((String) goods[i], (Integer) goods[i + 1]);
        }

        final MineCartActivity cart = MineRig.cartFromTheMainTabs();
        MineRig.shown(cart.findViewById(R.id.cart_pay_price), "¥" + total);
        shadowOf(cart).clearNextStartedActivities();
        cart.findViewById(R.id.cart_pay_buyNow).performClick();
        AppRig.await(() -> shadowOf(cart).peekNextStartedActivityForResult() != null);
        confirm = Robolectric.buildActivity(ShopConfirmOrderActivity.class,
                shadowOf(cart).getNextStartedActivityForResult().intent).setup().get();
        // the member's default address (the start's member may have saved others before)
        final String where = MineAddressEndpoints.defaultAddress(server, UserCache.getMemberIdString()).get("address").getAsString();
        AppRig.await(() -> AppRig.shows(confirm.findViewById(android.R.id.content), where));
        assertFalse(AppRig.shows(confirm.findViewById(android.R.id.content), "物业自提"));
        ((EditText) confirm.findViewById(R.id.confirmRemarksEdit)).setText("请放门口");

        shadowOf(confirm).clearNextStartedActivities();
        AppRig.forgetLastTaps();
        confirm.findViewById(R.id.orderBtn).performClick();
        AppRig.await(() -> shadowOf(confirm).peekNextStartedActivityForResult() != null);
        toPay = shadowOf(confirm).getNextStartedActivityForResult();
        assertEquals(PayCheckStandActivity.class.getName(), toPay.intent.getComponent().getClassName());
        final PayCheckStandActivity stand = Robolectric.buildActivity(PayCheckStandActivity.class, toPay.intent).setup().get();
        final PayRadioGroup channels = stand.findViewById(R.id.payGroup);
        AppRig.await(() -> channels.getChildCount() > 0);
        assertEquals("¥" + total, ((TextView) stand.findViewById(R.id.orderMoneyTv)).getText().toString());
        return stand;
    }

    /**
     * Two goods ordered wait unpaid (the pay service refuses); in my orders (the mine tab's "我的订单")
     * the order's row shows both goods' pictures and its status, and opens its detail: both goods,
     * the address and the sum.
     */
    @Test
    public void twoGoodsAreOrderedToTheDefaultAddressAndWaitUnpaidInMyOrders() throws Exception {
        PayCheckStandActivity stand = toTheCheckStand("13800003301", "99.50", "1001_2001", 1, "1004_2004", 2);

        ShadowActivity.IntentForResult alipay = WebPayRig.pay(stand, "支付宝", AliPayActivity.class);
        AliPayActivity service = Robolectric.buildActivity(AliPayActivity.class, alipay.intent).setup().get();
        AppRig.await(service::isFinishing);
        shadowOf(stand).receiveResult(alipay.intent, shadowOf(service).getResultCode(), shadowOf(service).getResultIntent());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(stand.isFinishing());

        MineShopOrderInfoActivity orders = myOrders();
        ListView list = ((RefreshableListView) orders.findViewById(R.id.order_list)).getRefreshableView();
        View row = MineRig.row(list, "待付款");
        assertEquals(View.VISIBLE, row.findViewById(R.id.sku_img_url_2).getVisibility());
        for (int id : new int[] {R.id.sku_img_url_1, R.id.sku_img_url_2}) {
            final ImageView picture = row.findViewById(id);
            AppRig.await(() -> picture.getDrawable() instanceof BitmapDrawable);
        }
        list.performItemClick(row, list.getPositionForView(row), 0);
        MineShopOrderDetailActivity detail = AppRig.next(orders, MineShopOrderDetailActivity.class);
        View content = detail.findViewById(android.R.id.content);
        MineRig.shown(content, "有机大米 5kg");
        MineRig.shown(content, "酸奶 200g×6");
        MineRig.shown(content, "地址：3栋502");
        assertEquals("¥99.50", ((TextView) detail.findViewById(R.id.orderMoneyTv)).getText().toString());
    }

    /**
     * A member's coupon worth 7.50, the first offered, is used on the confirmation of goods from the
     * cart: its coupon row shows what it takes off.
     */
    @Test
    public void aCouponWithCentsShowsUsedOnTheConfirmation() throws Exception {
        AppServer server = AppRig.server();
        long now = System.currentTimeMillis();
        MineHomeEndpoints.of(server).addCoupon("C82160", "满50减7.5", "7.50", now - 86400000L, now + 86400000L);
        MineRig.signIn(server, "13800082160", "孙一", "2160");
        final boolean[] bound = {false};
        NewUserCouponGiftModel bind = new NewUserCouponGiftModel();
        bind.setMemberId(UserCache.getMemberIdString());
        bind.setCouponsCode("C82160");
        bind.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                bound[0] = response.isSuccess();
            }
        });
        AppRig.await(() -> bound[0]);
        addToCart("1001_2001", 2);

        final MineCartActivity cart = MineRig.cartFromTheMainTabs();
        MineRig.shown(cart.findViewById(R.id.cart_pay_price), "¥119.80");
        shadowOf(cart).clearNextStartedActivities();
        cart.findViewById(R.id.cart_pay_buyNow).performClick();
        AppRig.await(() -> shadowOf(cart).peekNextStartedActivityForResult() != null);
        confirm = Robolectric.buildActivity(ShopConfirmOrderActivity.class,
                shadowOf(cart).getNextStartedActivityForResult().intent).setup().get();
        MineRig.shown(confirm.findViewById(R.id.qdCouponLabel), "¥7.50已用");
    }

    /** My orders, from the main tabs: the mine tab's "我的订单". */
    private static MineShopOrderInfoActivity myOrders() throws Exception {
        MainActivity main = MineRig.mainTabs();
        main.findViewById(R.id.tab_mine).performClick();
        shadowOf(main.getMainLooper()).idle();
        ViewGroup grid = main.findViewById(R.id.rlv_order);
        AppRig.await(() -> AppRig.shows(grid, "我的订单"));
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(100));
        grid.getChildAt(0).performClick();
        return AppRig.next(main, MineShopOrderInfoActivity.class);
    }

    /**
     * The start's member, signed in through the login screen, orders goods that reach 满150减15 and
     * leaves them unpaid at the check stand. In my orders the row offers to pay and opens the detail:
     * the total less the promotion is what is to pay, the message typed shows as 买家留言; its title's
     * 取消订单 cancels the order, which the list then shows cancelled, and its 删除订单 deletes it, which leaves my orders.
     */
    @Test
    public void anUnpaidOrderIsCancelledFromItsDetailAndThenDeleted() throws Exception {
        StartTest.seed(AppRig.server());
        SignedIn.throughLoginScreen(StartTest.MOBILE, StartTest.PASSWORD, "p320501");
        fromTheCartToTheCheckStand(StartTest.MOBILE, "193.80", "1003_2003", 1, "1001_2001", 2);

        MineShopOrderInfoActivity orders = myOrders();
        ListView list = ((RefreshableListView) orders.findViewById(R.id.order_list)).getRefreshableView();
        MineRig.shown(list, "去支付");
        View row = MineRig.row(list, "193.80");
        list.performItemClick(row, list.getPositionForView(row), 0);
        MineShopOrderDetailActivity detail = AppRig.next(orders, MineShopOrderDetailActivity.class);
        View prices = detail.findViewById(R.id.lv_promotion);
        MineRig.shown(prices, "¥208.80");
        MineRig.shown(prices, "满150减15");
        MineRig.shown(prices, "-¥15");
        assertEquals("应付款:", ((TextView) detail.findViewById(R.id.realpayTv)).getText().toString());
        assertEquals("¥193.80", ((TextView) detail.findViewById(R.id.orderMoneyTv)).getText().toString());
        MineRig.shown(detail.findViewById(android.R.id.content), "买家留言：请放门口");

        assertEquals(detail.getString(R.string.cancel_order_str), detail.getRightBtn().getText().toString());
        detail.getRightBtn().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBt).performClick();
        MineRig.shown(detail.findViewById(android.R.id.content), "客户取消");
        MineRig.shown(list, "已取消");
        AppRig.await(() -> detail.getString(R.string.delete_order_str).equals(detail.getRightBtn().getText().toString()));
        detail.getRightBtn().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBt).performClick();
        AppRig.await(detail::isFinishing);

        // my orders opened again: the server lists it no more (the start's member's other orders may stand)
        View again = myOrders().findViewById(R.id.order_list);
        AppRig.settle();
        again.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        again.layout(0, 0, 1080, again.getMeasuredHeight());
        assertNull(MineRig.withText(again, "193.80"));
    }

    /**
     * The start's member buys the property's own milk from the home's goods: 确认订单 shows its pickup
     * section, the prompt and the project's pickup address; the order posts that address, and its
     * detail in my orders shows it.
     */
    @Test
    public void thePropertysOwnGoodsArePickedUpAtTheProjectsAddress() throws Exception {
        AppServer server = AppRig.server();
        StartTest.seed(server);
        SignedIn.throughLoginScreen(StartTest.MOBILE, StartTest.PASSWORD, "p320501");
        MineAddressEndpoints.addAddress(server, UserCache.getMemberIdString(), "孙一", StartTest.MOBILE, "3栋502");
        MainActivity main = MineRig.mainTabs();
        AppRig.settle();
        View milk = MineRig.shown(main.findViewById(R.id.nsv_layout), "纯牛奶 250ml×12");
        while (!milk.hasOnClickListeners()) {
            milk = (View) milk.getParent();
        }
        shadowOf(main).clearNextStartedActivities();
        milk.performClick();
        ShopGoodsDetailActivity_v24 goods = AppRig.next(main, ShopGoodsDetailActivity_v24.class);
        MineRig.shown(goods.findViewById(android.R.id.content), "纯牛奶 250ml×12");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        goods.findViewById(R.id.buy_now_btn).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.buy_confirm_btn).performClick();
        AppRig.await(() -> shadowOf(goods).peekNextStartedActivity() != null);
        confirm = AppRig.next(goods, ShopConfirmOrderActivity.class);
        assertEquals("当前商品配送城市: 苏州", ((TextView) confirm.findViewById(R.id.cityTv)).getText().toString());

        View pickup = confirm.findViewById(R.id.paddressLl);
        MineRig.shown(pickup, "小区地址：石湖小区物业服务中心");
        assertTrue(AppRig.shows(pickup, "以下商品为物业自提"));
        assertTrue(AppRig.shows(pickup, "纯牛奶 250ml×12"));
        shadowOf(confirm).clearNextStartedActivities();
        AppRig.forgetLastTaps();
        confirm.findViewById(R.id.orderBtn).performClick();
        AppRig.await(() -> shadowOf(confirm).peekNextStartedActivityForResult() != null);
        List<JsonObject> made = server.posted(ShopLoginEndpoints.MAKE_ORDER);
        assertEquals("P3", made.get(made.size() - 1).get("projectAddressId").getAsString());

        MineShopOrderInfoActivity orders = myOrders();
        ListView list = ((RefreshableListView) orders.findViewById(R.id.order_list)).getRefreshableView();
        View row = MineRig.row(list, "纯牛奶 250ml×12");
        list.performItemClick(row, list.getPositionForView(row), 0);
        View detail = AppRig.next(orders, MineShopOrderDetailActivity.class).findViewById(R.id.paddress_goods_ll);
        MineRig.shown(detail, "小区地址：石湖小区物业服务中心");
        MineRig.shown(detail, "纯牛奶 250ml×12");
    }

    /**
     * My orders, opened from the order's result page (no pop-up held: none shows) once the POS terminal has paid it:
     * the order to deliver. Sent and signed for from its row, it waits under 待评价 until evaluated from its
     * row's 去评价 (its detail's); then neither lists nor offers it to evaluate.
     */
    @Test
    public void anOrderPaidAtThePosTerminalIsReceivedAndEvaluatedFromMyOrders() throws Exception {
        final AppServer server = AppRig.server();
        PayCheckStandActivity stand = toTheCheckStand("13800003303", "89.00", "1003_2003", 1);
        ShadowActivity.IntentForResult pos = WebPayRig.pay(stand, "POS", OrderPosQrCodeActivity.class);
        final OrderPosQrCodeActivity code = Robolectric.buildActivity(OrderPosQrCodeActivity.class, pos.intent).setup().get();
        WebPayEndpoints.markPaid(server, toPay.intent.getStringExtra("orderCode"));
        AppRig.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return code.isFinishing();
        });
        shadowOf(stand).receiveResult(pos.intent, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
        shadowOf(confirm).receiveResult(toPay.intent, shadowOf(stand).getResultCode(), shadowOf(stand).getResultIntent());
        int popups = server.posted(ShopLoginEndpoints.ALERT_SKIP_INFO).size();
        MineShopOrderResultActivity result = AppRig.next(confirm, MineShopOrderResultActivity.class);
        AppRig.await(() -> server.posted(ShopLoginEndpoints.ALERT_SKIP_INFO).size() > popups);
        AppRig.settle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof PopupImageDialog);
        result.findViewById(R.id.order_detail_btn).performClick();
        MineShopOrderInfoActivity orders = AppRig.next(result, MineShopOrderInfoActivity.class);

        View list = orders.findViewById(android.R.id.content);
        MineRig.shown(list, "花生油 5L");
        MineRig.shown(list, "乐购");
        MineRig.shown(list, "待发货");
        MineRig.shown(list, "89.00");

        String orderCode = toPay.intent.getStringExtra("orderCode");
        MineHomeEndpoints.of(server).addShipment(orderCode, "顺丰速运", "SF" + orderCode, "运输中");
        orders = myOrders();
        int receipts = server.posted(MineHomeEndpoints.CONFIRM_RECEIPT).size();
        shown(orders, "确认收货").performClick();
        MineRig.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "签收").performClick();
        AppRig.await(() -> server.posted(MineHomeEndpoints.CONFIRM_RECEIPT).size() > receipts);
        AppRig.settle();
        int listed = server.posted(ShopLoginEndpoints.ORDERS).size();
        orders.findViewById(R.id.order_type_to_evaluate).performClick();
        AppRig.await(() -> server.posted(ShopLoginEndpoints.ORDERS).size() > listed); // the 待评价 list's own answer
        AppRig.settle();
        shown(orders, "89.00");
        shown(orders, "去评价").performClick();
        MineShopOrderDetailActivity detail = AppRig.next(orders, MineShopOrderDetailActivity.class);
        MineRig.shown(detail.findViewById(android.R.id.content), detail.getString(R.string.go_evaluate)).performClick();
        MineShopOrderEvaluateActivity evaluate = AppRig.next(detail, MineShopOrderEvaluateActivity.class);
        MineRig.shown(evaluate.findViewById(R.id.goods_list), "花生油 5L");
        evaluate.findViewById(R.id.confirm_btn).performClick();
        AppRig.await(() -> detail.findViewById(R.id.orderBtn).getVisibility() == View.GONE);

        orders = myOrders();
        shown(orders, "查看订单");
        assertFalse(AppRig.shows(orders.findViewById(android.R.id.content), "去评价"));
        int asked = server.posted(ShopLoginEndpoints.ORDERS).size();
        orders.findViewById(R.id.order_type_to_evaluate).performClick();
        AppRig.await(() -> server.posted(ShopLoginEndpoints.ORDERS).size() > asked);
        AppRig.settle();
        ReadingOrder.laidOut(orders.findViewById(android.R.id.content));
        assertFalse(AppRig.shows(orders.findViewById(android.R.id.content), "89.00"));
    }

    /** The shown text (on the tab shown) of my orders, once its list has bound it. */
    private static TextView shown(MineShopOrderInfoActivity orders, String text) throws Exception {
        View content = orders.findViewById(android.R.id.content);
        MineRig.shown(content, text);
        AppRig.await(() -> AppRig.shows(content, text));
        return AppRig.withText(content, view -> view.isShown() && text.contentEquals(view.getText()));
    }
}
