/*
 * Puts three units of one SKU in the cart and waits for the pay bar's total and the promotion
 * line. Check-all is clicked twice: the first clears the selection and zeroes the bar, and the
 * second restores both. Buy-now then starts order confirmation, whose request is read back from
 * the intent. Waits are used wherever the result depends on the server; the cleared state is
 * asserted at once.
 */
package com.taldabex.community.cart.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.SignInRig;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.business.mine.cart.activity.MineCartActivity;
import com.taldabex.community.business.shop.activity.ShopConfirmOrderActivity;
import com.taldabex.community.business.shop.bean.ShopConfirmOrderRequest;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.ShopLoginEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The cart's pay bar and promotion line (PageNavigator.openCart): the checked goods are priced by
 * the server with the order promotion they reach; with nothing checked there is nothing to pay and
 * buying is off; buying now goes on to confirming the order of the checked goods.
 */
@RunWith(RobolectricTestRunner.class)
public class ShouldPayFragmentTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void thePayBarPricesTheCheckedGoodsWithTheirPromotion() throws Exception {
        SignInRig.signIn("13923000091", "101");
        SignInRig.post(ShopLoginEndpoints.ADD_CART, "{\"skuId\":\"1001_2001\",\"count\":3}", UserCache.getUserToken2());
        final MineCartActivity cart = MineRig.open(MineCartActivity.class, PageNavigator::openCart);
        final TextView price = cart.findViewById(R.id.cart_pay_price);
        View buyNow = cart.findViewById(R.id.cart_pay_buyNow);
        // The total is awaited because the cart and its price load after the activity starts.
        AppRig.await(() -> "¥164.70".equals(price.getText().toString()));
        assertEquals("满150减15", ((TextView) cart.findViewById(R.id.cart_promotion_txt)).getText().toString());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.cart_promotion_container).getVisibility());

        cart.findViewById(R.id.cart_pay_checkAll).performClick();
        // With every line checked, the first check-all click unchecks them all. The zero total is
        // asserted without waiting, so the bar clears at once.
        assertEquals("¥0.00", price.getText().toString());
        // Buying is off while nothing is checked.
        assertFalse(buyNow.isEnabled());

        cart.findViewById(R.id.cart_pay_checkAll).performClick();
        // Rechecking is awaited until both the total and the enabled buy button are back.
        AppRig.await(() -> "¥164.70".equals(price.getText().toString()) && buyNow.isEnabled());
        buyNow.performClick();
        // peek waits without consuming, so getNextStartedActivity below still returns the confirm
        // intent.
        AppRig.await(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(cart).getNextStartedActivity();
        assertEquals(ShopConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        ShopConfirmOrderRequest order = (ShopConfirmOrderRequest) confirm.getSerializableExtra(ShopConfirmOrderActivity.ORDER_INFO_REQUEST_SERVICE);
        assertEquals("1001_2001", order.getSkus().get(0).getSkuId());
        // The order carries the cart line's three units.
        assertEquals(3, order.getSkus().get(0).getBuyNum().intValue());
    }
}
