package com.taldabex.community.cart.dialog;

import static org.junit.Assert.assertEquals;
import static com.taldabex.community.ReadingOrder.assertReadsAcross;
import static com.taldabex.community.ReadingOrder.assertReadsDown;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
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

import java.util.List;

/**
 * Typing a goods' count in the cart (a tap on the line's count): the dialog reads -, the count, +
 * on one line, then 取消 and 确定; a count above the cap is brought
 * down to it, none is raised to one, and the confirmed count reaches the server and the line.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsCountDialogTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    /** The count shown on the line of the goods. */
    private static TextView countOf(MineCartActivity cart, String name) throws Exception {
        View view = MineRig.shown(cart.findViewById(R.id.cart_goods_recycler), name);
        while (((View) view.getParent()).getId() != R.id.cart_group_goods_recycler) {
            view = (View) view.getParent();
        }
        return view.findViewById(R.id.common_count);
    }

    @Test
    public void aTypedCountIsKeptWithinTheCap() throws Exception {
        final AppServer server = AppRig.server();
        SignInRig.signIn("13923000093", "101");
        SignInRig.post(ShopLoginEndpoints.ADD_CART, "{\"skuId\":\"1003_2003\",\"count\":1}", UserCache.getUserToken2());
        final MineCartActivity cart = MineRig.open(MineCartActivity.class, PageNavigator::openCart);
        countOf(cart, "花生油 5L").performClick();
        AppRig.await(() -> cart.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        Dialog dialog = ((DialogFragment) cart.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        EditText typed = dialog.findViewById(R.id.goods_count);
        AppRig.settle();
        assertReadsAcross(dialog.findViewById(R.id.count_dec), typed, dialog.findViewById(R.id.count_add));
        assertReadsDown(typed, dialog.findViewById(R.id.goods_dialog_cancel));
        assertReadsAcross(dialog.findViewById(R.id.goods_dialog_cancel), dialog.findViewById(R.id.goods_dialog_success));

        // the shop's goods sell at the day's price, which caps a count at 9999 rather than at the stock
        typed.setText("99999");
        assertEquals("9999", typed.getText().toString());
        typed.setText("0");
        assertEquals("1", typed.getText().toString());
        typed.setText("4");
        final int before = server.posted(ShopLoginEndpoints.INCREMENT_CART_NUM).size();
        dialog.findViewById(R.id.goods_dialog_success).performClick();
        AppRig.await(() -> server.posted(ShopLoginEndpoints.INCREMENT_CART_NUM).size() > before);
        List<JsonObject> sent = server.posted(ShopLoginEndpoints.INCREMENT_CART_NUM);
        assertEquals("1003_2003", sent.get(sent.size() - 1).get("skuId").getAsString());
        assertEquals(4, sent.get(sent.size() - 1).get("incrementCount").getAsInt());
        AppRig.await(() -> "4".equals(countOf(cart, "花生油 5L").getText().toString()));
    }
}
