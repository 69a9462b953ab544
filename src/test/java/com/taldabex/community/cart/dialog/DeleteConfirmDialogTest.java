package com.taldabex.community.cart.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonArray;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.SignInRig;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.business.mine.cart.activity.MineCartActivity;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.ShopLoginEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Deleting the checked goods from the cart (its title's delete button): the cart asks first; cancel
 * keeps them, confirm takes them out of the cart on the server and off the list.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteConfirmDialogTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    private static Dialog ask(MineCartActivity cart) throws Exception {
        cart.getRightBtn().performClick();
        AppRig.await(() -> cart.getSupportFragmentManager().findFragmentByTag("deleteDialog") != null);
        Dialog dialog = ((DialogFragment) cart.getSupportFragmentManager().findFragmentByTag("deleteDialog")).getDialog();
        assertEquals("确定从购物车中删除这些商品吗？", ((TextView) dialog.findViewById(R.id.infoTv)).getText().toString());
        return dialog;
    }

    @Test
    public void theCheckedGoodsLeaveTheCartOnConfirm() throws Exception {
        final AppServer server = AppRig.server();
        SignInRig.signIn("13923000095", "101");
        String token = UserCache.getUserToken2();
        SignInRig.post(ShopLoginEndpoints.ADD_CART, "{\"skuId\":\"1001_2001\",\"count\":1}", token);
        SignInRig.post(ShopLoginEndpoints.ADD_CART, "{\"skuId\":\"1002_2002\",\"count\":1}", token);
        final MineCartActivity cart = MineRig.open(MineCartActivity.class, PageNavigator::openCart);
        // the fresh milk comes checked, the rice not
        AppRig.await(() -> "¥45.00".equals(((TextView) cart.findViewById(R.id.cart_pay_price)).getText().toString()));
        final int deletes = server.posted(ShopLoginEndpoints.DELETE_CART).size();

        ask(cart).findViewById(R.id.cancelBt).performClick();
        assertEquals(deletes, server.posted(ShopLoginEndpoints.DELETE_CART).size());

        ask(cart).findViewById(R.id.confirmBt).performClick();
        AppRig.await(() -> "我的购物车(1)".equals(((TextView) cart.findViewById(R.id.title_tv)).getText().toString()));
        assertEquals("[\"1002_2002\"]", server.posted(ShopLoginEndpoints.DELETE_CART).get(deletes).get("skuIds").toString());
        JsonArray kept = SignInRig.post(ShopLoginEndpoints.CART_LIST, "{}", token).getAsJsonObject("data").getAsJsonArray("effectiveList");
        assertEquals(1, kept.size());
        assertEquals("1001_2001", kept.get(0).getAsJsonObject().get("skuId").getAsString());
        MineRig.shown(cart.findViewById(R.id.cart_goods_recycler), "有机大米 5kg");
        assertNull(MineRig.withText(cart.findViewById(R.id.cart_goods_recycler), "纯牛奶 250ml×12"));
    }
}
