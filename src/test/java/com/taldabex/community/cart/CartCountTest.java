/*
 * Signs in a shop user, puts one unit of a SKU in the cart through the server, and opens the cart
 * the way the navigator starts it. row() forces measure and layout on the outer group list and on
 * the first group's inner goods list, because view holders only exist for laid-out positions.
 * count() reads that first row's count text, or null while the rows aren't bound yet, and the
 * waits poll it. The sign-out after each test leaves the next one signed out.
 */
package com.taldabex.community.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.SignInRig;
import com.taldabex.community.business.mine.cart.activity.MineCartActivity;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.ShopLoginEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Changing a goods' count in the cart that PageNavigator.openCart opens: below one the cart asks to
 * remove the goods instead, and a new count replaces the stored one on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CartCountTest {

    @After
    public void signOut() {
        SignedIn.signOut();
    }

    /** The first goods row of the cart's first group, once the cart shows it. */
    private static View row(MineCartActivity cart) {
        RecyclerView groups = cart.findViewById(R.id.cart_goods_recycler);
        // Without measure and layout at a fixed 1080×1920, findViewHolderForAdapterPosition
        // returns null because no holder has been created yet.
        groups.measure(1080, 1920);
        groups.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder group = groups.findViewHolderForAdapterPosition(0);
        // The groups load asynchronously, and null tells the polling callers to try again.
        if (group == null) {
            return null;
        }
        // Each group row holds its own list of goods, which has to be laid out the same way before
        // its first holder can be found.
        RecyclerView goods = group.itemView.findViewById(R.id.cart_group_goods_recycler);
        goods.measure(1080, 1920);
        goods.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = goods.findViewHolderForAdapterPosition(0);
        return row == null ? null : row.itemView;
    }

    private static String count(MineCartActivity cart) {
        View row = row(cart);
        return row == null ? null : ((TextView) row.findViewById(R.id.common_count)).getText().toString();
    }

    @Test
    public void aNewCountReplacesTheStoredOne() throws Exception {
        final AppServer server = AppRig.server();
        SignInRig.signIn("13923000061", "101");
        // The line is added at the server with the user's token, so the cart opens showing count
        // 1.
        SignInRig.post(ShopLoginEndpoints.ADD_CART, "{\"skuId\":\"1004_2004\",\"count\":1}", UserCache.getUserToken2());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openCart(caller);
        // openCart only records the start on the caller, so the cart is built from that recorded
        // intent.
        final MineCartActivity cart = Robolectric.buildActivity(MineCartActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        AppRig.await(() -> "1".equals(count(cart)));

        // The increment posts are counted before the tap, so the check below detects any new one
        // rather than comparing with zero.
        int asked = server.posted(ShopLoginEndpoints.INCREMENT_CART_NUM).size();
        // At count 1 a decrement opens the delete dialog, and the unchanged post count shows no
        // count change was sent.
        row(cart).findViewById(R.id.common_count_dec).performClick();
        AppRig.await(() -> cart.getSupportFragmentManager().findFragmentByTag("deleteDialog") != null);
        assertEquals(asked, server.posted(ShopLoginEndpoints.INCREMENT_CART_NUM).size());

        row(cart).findViewById(R.id.common_count_add).performClick();
        AppRig.await(() -> "2".equals(count(cart)));
        // The cart list is read back from the server; buyNum 2 on the first effective line shows
        // the new count was stored, not only shown.
        JsonObject carts = SignInRig.post(ShopLoginEndpoints.CART_LIST, "{}", UserCache.getUserToken2());
        JsonObject line = carts.getAsJsonObject("data").getAsJsonArray("effectiveList").get(0).getAsJsonObject();
        assertNotNull(line);
        assertEquals(2, line.get("buyNum").getAsInt());
    }
}
