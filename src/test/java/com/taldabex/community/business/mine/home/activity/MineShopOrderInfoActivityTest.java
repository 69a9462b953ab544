package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertNull;

import android.view.View;

import com.taldabex.community.AppRig;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.business.shop.bean.ShopSkuBean;
import com.taldabex.community.mine.request.shoporder.ShopMakeOrderModel;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.taldabex.community.business.shop.bean.ShopMakeOrderBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

/** The shop orders page (the mine tab's order entry): the member's own order, made unpaid, is listed with its sum; another member's is not. */
@RunWith(RobolectricTestRunner.class)
public class MineShopOrderInfoActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    /** Makes an order of the goods through the app's own order request, as the confirm page sends it. */
    public static void order(String skuId, int count) throws Exception {
        ShopMakeOrderModel request = new ShopMakeOrderModel(UserCache.getMemberIdString(), UserCache.getProjectId2());
        request.setParams("addr1", null, null, Collections.singletonList(new ShopSkuBean(0, skuId, count)),
                Collections.<String>emptyList(), 0, 0, 0, "");
        final AtomicBoolean made = new AtomicBoolean();
        request.request(new QDHttpParserCallback<ShopMakeOrderBean>() {
            @Override
            public void onSuccess(QDResponse<ShopMakeOrderBean> response) {
                made.set(response.isSuccess());
            }

            @Override
            public void onError(QDResponseError error, String exception) {
            }
        });
        AppRig.await(made::get);
    }

    @Test
    public void theMembersOrdersAreListed() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001421", "单二", "1421");
        order("1004_2004", 2);
        MineRig.signIn(server, "13800001422", "单三", "1421");
        order("1003_2003", 1);

        MineShopOrderInfoActivity page = MineRig.open(MineShopOrderInfoActivity.class, PageNavigator::openOrderInfo);
        View content = page.findViewById(android.R.id.content);
        MineRig.shown(content, "89.00");
        assertNull(MineRig.withText(content, "39.60"));
    }
}
