/*
 * Adds two SKUs of different kinds to the cart, checks all, and opens the settlement sheet from
 * buy-now. It reads the sheet's two rows for their counts and prices and compares the on-screen
 * rectangles of one row's views. Tapping that row's button must start order confirmation with only
 * its SKU. The totals are awaited before buy-now is tapped because they settle asynchronously.
 * inWindow() puts views from different parents into one coordinate space so their edges can be
 * compared.
 */
package com.taldabex.community.cart.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
 * Buying daily fresh goods and others together from the cart: they are ordered apart, so the
 * settlement sheet lists each kind with its count and price from the server, and the kind chosen
 * goes on to confirming an order of only its goods.
 */
@RunWith(RobolectricTestRunner.class)
public class SettlementDialogTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    /**
     * The window position of the top-left corner plus width and height give the rectangle. A view
     * at (20, 300) sized 200×40 gives Rect(20, 300, 220, 340).
     */
    private static Rect inWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void eachKindIsSettledApart() throws Exception {
        SignInRig.signIn("13923000092", "101");
        SignInRig.post(ShopLoginEndpoints.ADD_CART, "{\"skuId\":\"1001_2001\",\"count\":1}", UserCache.getUserToken2());
        SignInRig.post(ShopLoginEndpoints.ADD_CART, "{\"skuId\":\"1005_2005\",\"count\":1}", UserCache.getUserToken2());
        final MineCartActivity cart = MineRig.open(MineCartActivity.class, PageNavigator::openCart);
        final TextView price = cart.findViewById(R.id.cart_pay_price);
        // the fresh goods come checked; check all to take the others too
        AppRig.await(() -> "¥32.00".equals(price.getText().toString()));
        cart.findViewById(R.id.cart_pay_checkAll).performClick();
        // ¥91.90 is the fresh line's 32.00 plus the other line's 59.90, the two row prices the
        // sheet shows below.
        AppRig.await(() -> "¥91.90".equals(price.getText().toString()));

        cart.findViewById(R.id.cart_pay_buyNow).performClick();
        // The sheet is shown as a fragment with this tag after a server round trip, so the test
        // waits for the fragment before reading it.
        AppRig.await(() -> cart.getSupportFragmentManager().findFragmentByTag("SettlementDialogFragment") != null);
        SettlementDialog sheet = (SettlementDialog) cart.getSupportFragmentManager().findFragmentByTag("SettlementDialogFragment");
        RecyclerView kinds = sheet.getDialog().findViewById(R.id.cart_settlement_recycler);
        MineRig.shown(kinds, "其他商品");
        assertEquals(2, kinds.getAdapter().getItemCount());
        // Child 0 is the fresh-goods row and child 1 the other goods.
        View freshRow = kinds.getChildAt(0);
        assertEquals("共 1 件，合计：", ((TextView) freshRow.findViewById(R.id.cart_settlement_adapter_count)).getText().toString());
        // The sheet writes prices with the full-width ￥ and a space, unlike the pay bar's ¥ with
        // no space.
        assertEquals("￥ 32.00", ((TextView) freshRow.findViewById(R.id.cart_settlement_adapter_price)).getText().toString());
        assertEquals("￥ 59.90", ((TextView) kinds.getChildAt(1).findViewById(R.id.cart_settlement_adapter_price)).getText().toString());
        // Each kind: its title, then its count, price and 去结算 across; the kinds one under another.
        kinds.requestLayout();
        // Idling the main looper runs the requested layout, so the positions read next are
        // current.
        shadowOf(cart.getMainLooper()).idle();
        Rect title = inWindow(freshRow.findViewById(R.id.cart_settlement_adapter_title));
        Rect count = inWindow(freshRow.findViewById(R.id.cart_settlement_adapter_count));
        Rect rowPrice = inWindow(freshRow.findViewById(R.id.cart_settlement_adapter_price));
        Rect button = inWindow(freshRow.findViewById(R.id.cart_settlement_adapter_button));
        // The title sits above both the count and the button.
        assertTrue(title.bottom <= count.top && title.bottom <= button.top);
        // Count, price and button run left to right without overlapping, and the price and button
        // share some vertical span, so they sit on one line.
        assertTrue(count.right <= rowPrice.left && rowPrice.right <= button.left && rowPrice.top < button.bottom && button.top < rowPrice.bottom);
        // The second kind's title begins at or below this row's button, so the rows stack and do
        // not overlap.
        assertTrue(button.bottom <= inWindow(kinds.getChildAt(1).findViewById(R.id.cart_settlement_adapter_title)).top);

        freshRow.findViewById(R.id.cart_settlement_adapter_button).performClick();
        // peek waits without consuming, and the started intent is then taken once with get.
        AppRig.await(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(cart).getNextStartedActivity();
        assertEquals(ShopConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        ShopConfirmOrderRequest order = (ShopConfirmOrderRequest) confirm.getSerializableExtra(ShopConfirmOrderActivity.ORDER_INFO_REQUEST_SERVICE);
        // Only one SKU is in the order, the fresh row's, though both kinds were checked.
        assertEquals(1, order.getSkus().size());
        assertEquals("1005_2005", order.getSkus().get(0).getSkuId());
        assertEquals(1, order.getShowType());
    }
}
