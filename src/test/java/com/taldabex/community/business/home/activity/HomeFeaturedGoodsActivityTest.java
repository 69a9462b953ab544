/*
 * Opens the featured goods page by a recommend id through the page helper, the way the in-app
 * links start it, and checks its grid against the in-process server. One id the server has no set
 * for leaves the grid without an adapter. Another fills the grid, and tapping the first cell must
 * start the goods detail page with that goods' id.
 */
package com.taldabex.community.business.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.shop.activity.ShopGoodsDetailActivity_v24;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.HomeEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The featured goods of a home board, opened by its recommend id as the skip models open it: the
 * set's goods from the server fill the grid and a tapped one opens its detail; an id the server
 * does not know fills nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeaturedGoodsActivityTest {

    /**
     * Starts the page from the home page with the given recommend id and returns the opened page.
     */
    private static HomeFeaturedGoodsActivity open(String recommendId) throws Exception {
        return AppRig.open(HomeFeaturedGoodsActivity.class, home -> PageHelper.start2HomeFeaturedGoodsActivity(home, recommendId));
    }

    @Test
    public void theSetsGoodsFillTheGridAndOpenTheirDetail() throws Exception {
        AppServer server = AppRig.server();
        // The request count is taken first, so the wait below ends once this page's own request
        // has reached the server.
        int before = server.posted(HomeEndpoints.FEATURED_GOODS).size();
        HomeFeaturedGoodsActivity unknown = open("9");
        AppRig.await(() -> server.posted(HomeEndpoints.FEATURED_GOODS).size() > before);
        // For the unknown id the request is answered, yet the grid never gets an adapter.
        assertNull(((GridView) unknown.findViewById(R.id.goods_grid_view)).getAdapter());

        HomeFeaturedGoodsActivity featured = open("1");
        final GridView grid = featured.findViewById(R.id.goods_grid_view);
        AppRig.await(() -> grid.getAdapter() != null);
        // The featured set has five goods, and the grid's adapter holds one cell for each.
        assertEquals(5, grid.getAdapter().getCount());
        // The first cell is built from the adapter so its title can be checked and it can be
        // clicked.
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("有机大米 5kg", ((TextView) first.findViewById(R.id.recommend_item_title_tv)).getText().toString());

        grid.performItemClick(first, 0, 0);
        Intent next = shadowOf(featured).getNextStartedActivity();
        assertEquals(ShopGoodsDetailActivity_v24.class.getName(), next.getComponent().getClassName());
        // The detail page gets the tapped goods' id in its goods_id extra.
        assertEquals("1001_2001", next.getStringExtra("goods_id"));
    }
}
