package com.taldabex.community.business.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.SignInRig;
import com.taldabex.community.business.baseinfo.login.activity.LoginActivityV201;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.global.business.pay.PayCheckStandActivity;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.ShopLoginEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * A goods' detail as PageNavigator.openGoodsDetail opens it: the server's goods is shown; adding to
 * the cart asks a signed-out user to sign in first, and a member's count reaches the cart; buying
 * now goes through the order confirmation, which wants an addressee, to an unpaid order on the
 * server and the checkout.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopGoodsDetailActivity_v24Test {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    private static ShopGoodsDetailActivity_v24 open(String skuId, final String name) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openGoodsDetail(caller, skuId, false);
        final ShopGoodsDetailActivity_v24 detail = Robolectric.buildActivity(ShopGoodsDetailActivity_v24.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        AppRig.await(() -> detail.findViewById(R.id.goods_name) != null
                && name.equals(((TextView) detail.findViewById(R.id.goods_name)).getText().toString()));
        return detail;
    }

    /** The buy panel that the last tap opened. */
    private static View panel() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    @Test
    public void aMembersCountReachesTheCart() throws Exception {
        AppRig.server();
        LoginCacheUserBean user = new LoginCacheUserBean();
        user.setProjectId("101");
        UserCache.setUser(user);
        final ShopGoodsDetailActivity_v24 detail = open("1002_2002", "纯牛奶 250ml×12");

        click(detail.findViewById(R.id.add_cart_btn));
        assertEquals(LoginActivityV201.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        SignInRig.signIn("13800000051", "101");
        click(detail.findViewById(R.id.add_cart_btn));
        click(panel().findViewById(R.id.spe_count_add));
        click(panel().findViewById(R.id.add_cart_confirm_btn));
        AppRig.await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject added = AppRig.server().posted(ShopLoginEndpoints.ADD_CART).get(AppRig.server().posted(ShopLoginEndpoints.ADD_CART).size() - 1);
        assertEquals("1002_2002", added.get("skuId").getAsString());
        assertEquals(2, added.get("count").getAsInt());
        assertEquals("2", ((TextView) detail.findViewById(R.id.cart_badge)).getText().toString());
    }

    @Test
    public void buyingNowMakesAnUnpaidOrderForTheChosenAddressee() throws Exception {
        final AppServer server = AppRig.server();
        SignInRig.signIn("13800000052", "101");
        ShopGoodsDetailActivity_v24 detail = open("1001_2001", "有机大米 5kg");
        click(detail.findViewById(R.id.buy_now_btn));
        click(panel().findViewById(R.id.buy_confirm_btn));
        AppRig.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent confirmIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShopConfirmOrderActivity.class.getName(), confirmIntent.getComponent().getClassName());
        ShopConfirmOrderActivity confirm = Robolectric.buildActivity(ShopConfirmOrderActivity.class, confirmIntent).setup().get();

        click(confirm.findViewById(R.id.orderBtn));
        assertEquals("请选择收货人信息", ShadowToast.getTextOfLatestToast());

        click(confirm.findViewById(R.id.contactLl));
        Intent addressEdit = shadowOf(confirm).getNextStartedActivity();
        MineAddresseeBean addressee = new MineAddresseeBean();
        addressee.setId("A7");
        addressee.setName("周八");
        addressee.setMobile("13800000052");
        shadowOf(confirm).receiveResult(addressEdit, Activity.RESULT_OK, new Intent().putExtra("address_result", addressee));
        click(confirm.findViewById(R.id.orderBtn));
        AppRig.await(() -> shadowOf(confirm).peekNextStartedActivity() != null);

        JsonObject order = server.posted(ShopLoginEndpoints.MAKE_ORDER).get(server.posted(ShopLoginEndpoints.MAKE_ORDER).size() - 1);
        assertEquals("A7", order.get("deliveryAddressId").getAsString());
        assertEquals("1001_2001", order.getAsJsonArray("skus").get(0).getAsJsonObject().get("skuId").getAsString());
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PayCheckStandActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("59.90", pay.getStringExtra("total"));
    }
}
