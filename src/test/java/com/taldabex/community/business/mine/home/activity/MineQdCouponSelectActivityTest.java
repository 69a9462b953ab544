package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.business.mine.home.bean.MineAddCartBean;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.business.shop.activity.ShopConfirmOrderActivity;
import com.taldabex.community.cart.request.AddCartRequest;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.mine.request.coupon.NewUserCouponGiftModel;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineHomeEndpoints;
import com.taldabex.community.server.ShopLoginEndpoints;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.framework.model.BaseDataModel;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The coupon picker of the order confirmation (its coupon row): the member's bound coupons in date
 * are offered, an expired one is not; the one chosen is priced by the server and the confirmation
 * shows the sum less that coupon, and the order placed uses it up; one chosen and unchosen again is
 * not used.
 */
@RunWith(RobolectricTestRunner.class)
public class MineQdCouponSelectActivityTest {

    private ShopConfirmOrderActivity confirm;
    private Intent pick;
    private MineQdCouponSelectActivity select;

    @After
    public void signOut() {
        MineRig.signOut();
    }

    /** Sends the request and waits for the server's success. */
    private static <T> void send(BaseDataModel<T> model) throws Exception {
        final boolean[] done = {false};
        model.request(new QDHttpParserCallback<T>() {
            @Override
            public void onSuccess(QDResponse<T> response) {
                done[0] = response.isSuccess();
            }
        });
        AppRig.await(() -> done[0]);
    }

    private static void bind(String code) throws Exception {
        NewUserCouponGiftModel bind = new NewUserCouponGiftModel();
        bind.setMemberId(UserCache.getMemberIdString());
        bind.setCouponsCode(code);
        send(bind);
    }

    /** The picker's row that shows the coupon's title. */
    private static View row(View list, String title) throws Exception {
        return (View) MineRig.shown(list, title).getParent();
    }

    /**
     * Signs a member with three coupons (10 and 20 in date, 30 expired) in, confirms two rice
     * (119.80) from the cart, chooses the addressee and opens the confirm page's coupon picker; the
     * first coupon in date is used at first.
     */
    private View openPicker(AppServer server, String mobile, String prefix) throws Exception {
        long now = System.currentTimeMillis();
        long day = 86400000L;
        MineHomeEndpoints coupons = MineHomeEndpoints.of(server);
        coupons.addCoupon(prefix + "1", "满50减10", "10", now - day, now + day * 30);
        coupons.addCoupon(prefix + "2", "满100减20", "20", now - day, now + day * 30);
        coupons.addCoupon(prefix + "3", "过期的券", "30", now - day * 60, now - day);
        MineRig.signIn(server, mobile, "钱七", "1861");
        bind(prefix + "1");
        bind(prefix + "2");
        bind(prefix + "3");
        AddCartRequest add = new AddCartRequest();
        add.resetAddCart("1001_2001", 2);
        send(add);

        final MineCartInfoActivity cart = MineRig.open(MineCartInfoActivity.class, PageHelper::start2CartActivity);
        MineRig.shown(cart.findViewById(android.R.id.content), "合计: ¥119.80");
        shadowOf(cart).clearNextStartedActivities();
        cart.findViewById(R.id.buy_now_btn).performClick();
        AppRig.await(() -> shadowOf(cart).peekNextStartedActivityForResult() != null);
        confirm = Robolectric.buildActivity(ShopConfirmOrderActivity.class,
                shadowOf(cart).getNextStartedActivityForResult().intent).setup().get();
        View page = confirm.findViewById(android.R.id.content);
        MineRig.shown(page, "¥10已用");
        MineRig.shown(page.findViewById(R.id.orderMoneyTv), "¥109.80");
        // The addressee is chosen first: the confirmation is priced again for it.
        MineAddresseeBean addressee = new MineAddresseeBean();
        addressee.setId("A81");
        confirm.findViewById(R.id.contactLl).performClick();
        shadowOf(confirm).receiveResult(shadowOf(confirm).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("address_result", addressee));
        AppRig.settle();

        confirm.findViewById(R.id.qdCouponLabel).performClick();
        pick = shadowOf(confirm).getNextStartedActivityForResult().intent;
        select = Robolectric.buildActivity(MineQdCouponSelectActivity.class, pick).setup().get();
        return select.findViewById(R.id.qd_coupon_select_list);
    }

    /** Taps the coupon and waits until the server's pricing has checked or unchecked it. */
    private static void tap(View list, String title, int checkShown) throws Exception {
        row(list, title).findViewById(R.id.coupon_layout).performClick();
        AppRig.await(() -> row(list, title).findViewById(R.id.coupon_check_btn).getVisibility() == checkShown);
    }

    /** Confirms the picker's choice back to the confirm page. */
    private View choose() {
        select.findViewById(R.id.btn_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        shadowOf(confirm).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        return confirm.findViewById(android.R.id.content);
    }

    @Test
    public void theChosenCouponIsTakenOffTheSum() throws Exception {
        final AppServer server = AppRig.server();
        final View list = openPicker(server, "13800001861", "QD8100");
        assertEquals(View.VISIBLE, row(list, "满50减10").findViewById(R.id.coupon_check_btn).getVisibility());
        // The expired coupon is not offered.
        assertNull(MineRig.withText(list, "过期的券"));

        // The chosen coupon is priced by the server, and then checked in place of the first.
        tap(list, "满100减20", View.VISIBLE);
        assertEquals(View.GONE, row(list, "满50减10").findViewById(R.id.coupon_check_btn).getVisibility());
        List<JsonObject> confirmed = server.posted(ShopLoginEndpoints.CONFIRM_ORDER);
        assertEquals("QD81002", confirmed.get(confirmed.size() - 1).getAsJsonArray("couponCodes").get(0).getAsString());

        View page = choose();
        MineRig.shown(page, "¥20已用");
        MineRig.shown(page, "-¥20");
        MineRig.shown(page.findViewById(R.id.orderMoneyTv), "¥99.80");

        // The order placed with it is to pay that less, and the coupon is used up.
        shadowOf(confirm).clearNextStartedActivities();
        confirm.findViewById(R.id.orderBtn).performClick();
        AppRig.await(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals("99.80", shadowOf(confirm).getNextStartedActivity().getStringExtra("total"));
        assertEquals(1, MineHomeEndpoints.of(server).usableCoupons(UserCache.getMemberIdString(), System.currentTimeMillis()).size());
    }

    /** Unchoosing the coupon chosen in the picker leaves none chosen on the confirm page. */
    @Test
    public void aCouponChosenAndUnchosenIsNotUsed() throws Exception {
        final View list = openPicker(AppRig.server(), "13800001862", "QD8200");
        tap(list, "满100减20", View.VISIBLE);
        tap(list, "满100减20", View.GONE);

        View page = choose();
        MineRig.shown(page, "去使用");
        MineRig.shown(page.findViewById(R.id.orderMoneyTv), "¥119.80");
    }
}
