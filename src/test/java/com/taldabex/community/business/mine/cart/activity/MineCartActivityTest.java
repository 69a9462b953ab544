/*
 * Covers the cart page through three members. Goods put in through AddCartRequest are listed with
 * their counts. The add button posts the new line count, while decrement on a single piece opens a
 * delete dialog instead. Back leaves that dialog up and its cancel button removes it, and ticking
 * lines or the group changes the sum and decides which goods reach the order confirmation page.
 * Each test seeds the cart through the app's own requests against the fake server, and opens a new
 * cart page through the main tabs whenever it needs to see what the server kept.
 */
package com.taldabex.community.business.mine.cart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.StartTest;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.business.mine.home.bean.MineAddCartBean;
import com.taldabex.community.business.shop.activity.ShopConfirmOrderActivity;
import com.taldabex.community.cart.request.AddCartRequest;
import com.taldabex.community.cart.request.DeleteCartRequest;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.ShopLoginEndpoints;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The cart, opened from the main tabs (the mine tab's settings, "购物车"): the member's goods are
 * listed; "+" sends the line's new count, which the server keeps; "-" on a single piece asks to
 * delete instead of sending a count of 0.
 */
@RunWith(RobolectricTestRunner.class)
public class MineCartActivityTest {

    /**
     * Runs after each test even on failure, signing the member out.
     */
    @After
    public void signOut() {
        MineRig.signOut();
    }

    /**
     * Sends one add-to-cart request and blocks until its callback reports success, then requires
     * exactly one more ADD_CART post than before, so a missing or doubled send fails here.
     */
    private static void addToCart(final AppServer server, String skuId, int count) throws Exception {
        final int before = server.posted(ShopLoginEndpoints.ADD_CART).size();
        // A one-element array lets the anonymous callback set a flag that the lambda passed to
        // await can read.
        final boolean[] done = {false};
        AddCartRequest add = new AddCartRequest();
        add.resetAddCart(skuId, count);
        add.request(new QDHttpParserCallback<MineAddCartBean>() {
            @Override
            public void onSuccess(QDResponse<MineAddCartBean> response) {
                done[0] = response.isSuccess();
            }
        });
        AppRig.await(() -> done[0]);
        assertEquals(before + 1, server.posted(ShopLoginEndpoints.ADD_CART).size());
    }

    private static MineCartActivity openCart() {
        // Each call opens a new cart page through the main tabs, which is how the tests observe
        // what the server kept.
        return MineRig.cartFromTheMainTabs();
    }

    /** The goods line (the item view of the group's inner list) that shows the name. */
    private static View lineOf(MineCartActivity cart, String name) throws Exception {
        View view = MineRig.shown(cart.findViewById(R.id.cart_goods_recycler), name);
        // The cart nests lists: the outer cart_goods_recycler holds groups, each with its own
        // cart_group_goods_recycler, and the walk stops at the direct child of the inner one.
        while (((View) view.getParent()).getId() != R.id.cart_group_goods_recycler) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void theCartListsTheGoodsAndSendsACountChange() throws Exception {
        final AppServer server = AppRig.server();
        MineRig.signIn(server, "13800000601", "钱七", "601");
        // Rice goes in with count 2 and milk with count 1, so "+" on rice should send 3 and "-" on
        // milk meets the single-piece case.
        addToCart(server, "1001_2001", 2);
        addToCart(server, "1002_2002", 1);

        MineCartActivity cart = openCart();
        View rice = lineOf(cart, "有机大米 5kg");
        assertEquals("2", ((TextView) rice.findViewById(R.id.common_count)).getText().toString());

        // The number of INCREMENT_CART_NUM posts before the click lets the wait below end on this
        // click's own post.
        final int before = server.posted(ShopLoginEndpoints.INCREMENT_CART_NUM).size();
        rice.findViewById(R.id.common_count_add).performClick();
        AppRig.await(() -> server.posted(ShopLoginEndpoints.INCREMENT_CART_NUM).size() > before);
        List<JsonObject> sent = server.posted(ShopLoginEndpoints.INCREMENT_CART_NUM);
        JsonObject body = sent.get(sent.size() - 1);
        assertEquals("1001_2001", body.get("skuId").getAsString());
        // incrementCount carries the new total, 3 = 2 + 1, not the step of 1.
        assertEquals(3, body.get("incrementCount").getAsInt());

        // The server keeps the new count: the cart opened again shows it.
        View again = lineOf(openCart(), "有机大米 5kg");
        assertEquals("3", ((TextView) again.findViewById(R.id.common_count)).getText().toString());

        // "-" on the single carton of milk asks to delete it, sending no count of 0.
        final int sends = server.posted(ShopLoginEndpoints.INCREMENT_CART_NUM).size();
        MineCartActivity third = openCart();
        lineOf(third, "纯牛奶 250ml×12").findViewById(R.id.common_count_dec).performClick();
        // The delete question is a fragment tagged deleteDialog; the wait ends once it is added.
        AppRig.await(() -> third.getSupportFragmentManager().findFragmentByTag("deleteDialog") != null);
        assertNotNull(third.getSupportFragmentManager().findFragmentByTag("deleteDialog"));
        // An unchanged count of INCREMENT_CART_NUM posts shows the decrement sent no count at all.
        assertEquals(sends, server.posted(ShopLoginEndpoints.INCREMENT_CART_NUM).size());
    }

    /**
     * Asked whether to delete the single carton, the member presses back: the question stays, as
     * only its buttons close it; 取消 closes it and the carton stays, nothing deleted.
     */
    @Test
    public void backLeavesTheDeleteQuestionShowing() throws Exception {
        final AppServer server = AppRig.server();
        MineRig.signIn(server, "13800000602", "孙八", "601");
        addToCart(server, "1002_2002", 1);

        // Baseline of DELETE_CART posts, so the final check shows that cancelling sent no delete.
        final int deletes = server.posted(ShopLoginEndpoints.DELETE_CART).size();
        final MineCartActivity cart = openCart();
        lineOf(cart, "纯牛奶 250ml×12").findViewById(R.id.common_count_dec).performClick();
        AppRig.await(() -> cart.getSupportFragmentManager().findFragmentByTag("deleteDialog") != null);
        DialogFragment ask = (DialogFragment) cart.getSupportFragmentManager().findFragmentByTag("deleteDialog");
        // The looper is idled before the back press so the dialog is fully shown, and again after,
        // so any dismissal the back press would queue has run before the check.
        shadowOf(cart.getMainLooper()).idle();
        ask.getDialog().onBackPressed();
        shadowOf(cart.getMainLooper()).idle();
        // Still added and still showing means back neither removed the fragment nor hid its
        // dialog.
        assertTrue(ask.isAdded() && ask.getDialog().isShowing());

        ask.getDialog().findViewById(R.id.cancelBt).performClick();
        shadowOf(cart.getMainLooper()).idle();
        // After idling, the fragment is gone from the manager, yet the milk line is still listed
        // and no delete was posted.
        assertNull(cart.getSupportFragmentManager().findFragmentByTag("deleteDialog"));
        assertNotNull(lineOf(cart, "纯牛奶 250ml×12"));
        assertEquals(deletes, server.posted(ShopLoginEndpoints.DELETE_CART).size());
    }

    /**
     * The start's member unticks a line, then the group, and ticks them again, the sum following;
     * settled with a line unticked, only the ticked goods reach 确认订单.
     */
    @Test
    public void onlyTheTickedGoodsAreSettled() throws Exception {
        final AppServer server = AppRig.server();
        // The start seed supplies this member and the goods; the member signs in through the login
        // screen, unlike the other two tests.
        StartTest.seed(server);
        SignedIn.throughLoginScreen(StartTest.MOBILE, StartTest.PASSWORD, "p320501");
        // One rice and one yogurt give ¥79.70; unticking rice leaves ¥19.80 and unticking yogurt
        // leaves ¥59.90, so rice costs 59.90 and yogurt 19.80.
        addToCart(server, "1001_2001", 1);
        addToCart(server, "1004_2004", 1);

        final MineCartActivity cart = openCart();
        View sum = cart.findViewById(R.id.cart_pay_price);
        MineRig.shown(sum, "¥79.70");
        lineOf(cart, "有机大米 5kg").findViewById(R.id.ll_check_contain).performClick();
        MineRig.shown(sum, "¥19.80");
        lineOf(cart, "有机大米 5kg").findViewById(R.id.ll_check_contain).performClick();
        MineRig.shown(sum, "¥79.70");
        // The group's check-all unticks every line, giving ¥0.00, and a second press ticks them
        // all back.
        cart.findViewById(R.id.cart_group_goods_checkAll).performClick();
        MineRig.shown(sum, "¥0.00");
        cart.findViewById(R.id.cart_group_goods_checkAll).performClick();
        MineRig.shown(sum, "¥79.70");
        lineOf(cart, "酸奶 200g×6").findViewById(R.id.ll_check_contain).performClick();
        MineRig.shown(sum, "¥59.90");

        shadowOf(cart).clearNextStartedActivities();
        // Buy-now starts the confirm page for a result; the test waits for that launch and builds
        // the page from its intent.
        cart.findViewById(R.id.cart_pay_buyNow).performClick();
        AppRig.await(() -> shadowOf(cart).peekNextStartedActivityForResult() != null);
        ShopConfirmOrderActivity confirm = Robolectric.buildActivity(ShopConfirmOrderActivity.class,
                shadowOf(cart).getNextStartedActivityForResult().intent).setup().get();
        View page = confirm.findViewById(android.R.id.content);
        MineRig.shown(page, "有机大米 5kg");
        // The unticked yogurt must be absent from the order page while the ticked rice is shown.
        assertNull(MineRig.withText(page, "酸奶 200g×6"));

        // the start's member's cart is left empty, as the other tests of that member find it
        final boolean[] deleted = {false};
        DeleteCartRequest delete = new DeleteCartRequest();
        // Both sku ids go in one delete request, and await blocks until the server answers with
        // success.
        delete.resetDeleteCart(Arrays.asList("1001_2001", "1004_2004"));
        delete.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                deleted[0] = response.isSuccess();
            }
        });
        AppRig.await(() -> deleted[0]);
    }
}
