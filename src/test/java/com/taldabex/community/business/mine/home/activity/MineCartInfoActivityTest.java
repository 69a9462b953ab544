package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.business.mine.home.bean.MineAddCartBean;
import com.taldabex.community.cart.request.AddCartRequest;
import com.taldabex.community.business.shop.activity.ShopConfirmOrderActivity;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.ShopLoginEndpoints;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The cart of the shop's goods detail and of the skip model 4003 (PageHelper.start2CartActivity):
 * the member's goods are listed, counted and the chosen ones priced; with none chosen nothing can
 * be bought or deleted; the chosen goods go on to be ordered, and are deleted from the cart on the
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class MineCartInfoActivityTest {

    @After
    public void signOut() throws Exception {
        // the second cart's loads (and the promotion info that each asks for) answer in this test
        AppRig.settle();
        MineRig.signOut();
    }

    private static void addToCart(String skuId, int count) throws Exception {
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
    }

    /** The check box of the goods line that shows the name. */
    private static View checkBoxOf(MineCartInfoActivity cart, String name) throws Exception {
        View line = MineRig.shown(cart.findViewById(R.id.cart_list), name);
        while (line.findViewById(R.id.cart_item_checkbox) == null) {
            line = (View) line.getParent();
        }
        return line.findViewById(R.id.cart_item_checkbox);
    }

    @Test
    public void theChosenGoodsAreDeleted() throws Exception {
        final AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001851", "骆六", "1851");
        addToCart("1001_2001", 2);
        addToCart("1004_2004", 1);

        final MineCartInfoActivity cart = MineRig.open(MineCartInfoActivity.class, PageHelper::start2CartActivity);
        View content = cart.findViewById(android.R.id.content);
        MineRig.shown(content, "我的购物车(2)");
        View rice = checkBoxOf(cart, "有机大米 5kg");
        checkBoxOf(cart, "酸奶 200g×6");
        // All are chosen at first, priced by the server.
        MineRig.shown(content, "合计: ¥139.60");
        assertTrue(cart.findViewById(R.id.buy_now_btn).isEnabled());

        // Unchoosing all leaves nothing to buy or delete. The cart loads on create and again on resume:
        // both answers (which choose all) are in before the tap.
        AppRig.settle();
        cart.findViewById(R.id.cart_select_all_checkbox).performClick();
        MineRig.shown(content, "合计: ¥0");
        assertFalse(cart.findViewById(R.id.buy_now_btn).isEnabled());
        assertFalse(cart.getRightBtn().isEnabled());

        rice.performClick();
        MineRig.shown(content, "合计: ¥119.80");

        // The chosen goods go on to be ordered.
        shadowOf(cart).clearNextStartedActivities();
        cart.findViewById(R.id.buy_now_btn).performClick();
        AppRig.await(() -> shadowOf(cart).peekNextStartedActivityForResult() != null);
        assertEquals(ShopConfirmOrderActivity.class.getName(),
                shadowOf(cart).getNextStartedActivityForResult().intent.getComponent().getClassName());
        List<JsonObject> confirmed = server.posted(ShopLoginEndpoints.CONFIRM_ORDER);
        JsonArray ordered = confirmed.get(confirmed.size() - 1).getAsJsonArray("skus");
        assertEquals(1, ordered.size());
        assertEquals("1001_2001", ordered.get(0).getAsJsonObject().get("skuId").getAsString());

        assertTrue(cart.getRightBtn().isEnabled());
        // other tests' carts are deleted from on the same server
        final int deletes = server.posted(ShopLoginEndpoints.DELETE_CART).size();
        cart.getRightBtn().performClick();
        AppRig.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirmBt).performClick();
        AppRig.await(() -> server.posted(ShopLoginEndpoints.DELETE_CART).size() == deletes + 1);
        JsonArray deleted = server.posted(ShopLoginEndpoints.DELETE_CART).get(deletes).getAsJsonArray("skuIds");
        assertEquals(1, deleted.size());
        assertEquals("1001_2001", deleted.get(0).getAsString());
        MineRig.shown(content, "我的购物车(1)");

        // The server keeps the cart without it.
        MineCartInfoActivity again = MineRig.open(MineCartInfoActivity.class, PageHelper::start2CartActivity);
        MineRig.shown(again.findViewById(android.R.id.content), "我的购物车(1)");
        checkBoxOf(again, "酸奶 200g×6");
    }
}
