/*
 * Drives the goods list from a skip code through to a goods' detail. It reads what the grid shows
 * through its adapter, and what was asked through the rig server's record of posted sort requests.
 * The user set at the start is replaced by an empty one after the test, so the next test begins
 * signed out.
 */
package com.taldabex.community.business.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.shop.bean.ShopGoodsInfoBean;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.ShopLoginEndpoints;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.selvevio.uicomp.widget.refreshable.RefreshableGridView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A category's goods list as its skip model (5003) opens it: the server's goods of
 * the category, newest first; tapping the active sort again asks nothing, the price sort reorders,
 * and a tap on a goods opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopGoodsListActivityTest {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    /**
     * Joins the adapter's goods names, each followed by ';', so two goods read "花生油 5L;有机大米 5kg;".
     * An adapter not yet set gives an empty string instead of failing, so the waits below can poll
     * it.
     */
    private static String names(GridView grid) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            names.append(((ShopGoodsInfoBean) grid.getAdapter().getItem(i)).getGoodsName()).append(';');
        }
        return names.toString();
    }

    @Test
    public void theCategorysGoodsAreListedSortedAndOpenTheirDetail() throws Exception {
        final AppServer server = AppRig.server();
        LoginCacheUserBean user = new LoginCacheUserBean();
        user.setProjectId("101");
        UserCache.setUser(user);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SkipDispatcher.getInstance().handleQrCode(caller, "{\"entity\":{\"skno\":5003,\"id\":\"11\"}}");
        // The list is built from the intent the skip code left on the caller, so it gets the same
        // extras the app would pass.
        ShopGoodsListActivity list = Robolectric.buildActivity(ShopGoodsListActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        final GridView grid = ((RefreshableGridView) list.findViewById(R.id.goods_grid_view)).getRefreshableView();
        AppRig.await(() -> names(grid).equals("花生油 5L;有机大米 5kg;"));

        // This count is taken before the tap. Tapping the already active newest sort must leave it
        // unchanged, and it then indexes the first request the price tap adds.
        int asked = server.posted(ShopLoginEndpoints.GOODS_BY_SORT).size();
        list.findViewById(R.id.filter_newest).performClick();
        AppRig.await(() -> true);
        assertEquals(asked, server.posted(ShopLoginEndpoints.GOODS_BY_SORT).size());

        list.findViewById(R.id.filter_price).performClick();
        AppRig.await(() -> names(grid).equals("有机大米 5kg;花生油 5L;"));
        assertEquals("3", server.posted(ShopLoginEndpoints.GOODS_BY_SORT).get(asked).get("sortType").getAsString());

        // After the price sort, position 0 is 有机大米 5kg, so the detail intent must carry its id
        // 1001_2001 under goods_id.
        grid.performItemClick(null, 0, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ShopGoodsDetailActivity_v24.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001_2001", detail.getStringExtra("goods_id"));
    }
}
