/*
 * Checks the shop orders page against the app server rig. Each order is made through the app's own
 * ShopMakeOrderModel request while a member is signed in. The page is then opened through
 * PageNavigator and its shown texts are searched. One test places orders for two members and
 * expects only the signed-in member's sum. The other switches the title's order kind twice before
 * the list settles, then counts the sum to catch a doubled listing. Signing out after each test
 * keeps a cached member from leaking into the next.
 */
package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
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
import org.robolectric.RuntimeEnvironment;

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
        // Built from the cached member and project, so it must run after signing in; the order
        // belongs to whoever is cached at that moment.
        ShopMakeOrderModel request = new ShopMakeOrderModel(UserCache.getMemberIdString(), UserCache.getProjectId2());
        request.setParams("addr1", null, null, Collections.singletonList(new ShopSkuBean(0, skuId, count)),
                Collections.<String>emptyList(), 0, 0, 0, "");
        final AtomicBoolean made = new AtomicBoolean();
        // The wait below ends only when a response reports success; onError leaves the flag false,
        // so a failed order never satisfies it.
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
        // The first member orders two of 1004_2004 and the second orders one of 1003_2003. The
        // page, opened as the second member, must show 89.00 and not 39.60, the sum expected for
        // the first member's order.
        order("1004_2004", 2);
        MineRig.signIn(server, "13800001422", "单三", "1421");
        order("1003_2003", 1);

        MineShopOrderInfoActivity page = MineRig.open(MineShopOrderInfoActivity.class, PageNavigator::openOrderInfo);
        View content = page.findViewById(android.R.id.content);
        MineRig.shown(content, "89.00");
        assertNull(MineRig.withText(content, "39.60"));
    }

    @Test
    public void anOrderIsListedOnceWhenTheKindIsChangedWhileTheListLoads() throws Exception {
        MineRig.signIn(AppRig.server(), "13800008650", "单五", "1421");
        order("1003_2003", 1);

        MineShopOrderInfoActivity page = MineRig.open(MineShopOrderInfoActivity.class, PageNavigator::openOrderInfo);
        View content = page.findViewById(android.R.id.content);
        MineRig.shown(content, "89.00");
        AppRig.settle(); // the kinds of orders have come: the title opens them

        // picks 乐购, then 全部 again before the list of 乐购 has come
        pickKind(page, 1);
        assertEquals("乐购", page.getTitleTv().getText().toString());
        // Going back to 全部 before settling means answers for both kinds may arrive afterwards;
        // counting 89.00 after the settle checks that the order's row appears once, not twice.
        pickKind(page, 0);
        assertEquals("我的订单", page.getTitleTv().getText().toString());

        AppRig.settle();
        MineRig.shown(content, "89.00");
        assertEquals(1, count(content, "89.00"));
    }

    private static void pickKind(MineShopOrderInfoActivity page, int position) {
        // Tapping the title opens the kinds in a popup, and the grid is taken from the latest
        // popup the application shadow recorded, so this lookup must follow the click.
        page.getTitleTv().performClick();
        GridView kinds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.type_action_grid);
        // The adapter makes a fresh row view for the position, which is passed as both the
        // position and the id.
        kinds.performItemClick(kinds.getAdapter().getView(position, null, kinds), position, position);
    }

    private static int count(View view, String text) {
        // Counts shown TextViews whose text equals the given one exactly; contentEquals compares
        // characters, so spans don't matter. A view hidden by itself or by an ancestor is not
        // counted, and a leaf that doesn't match gives 0.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return 1;
        }
        int found = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found += count(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return found;
    }
}
