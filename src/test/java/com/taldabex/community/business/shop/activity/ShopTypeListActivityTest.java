package com.taldabex.community.business.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.shop.bean.ShopGoodsInfoBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.ShopLoginEndpoints;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.uicomp.widget.refreshable.RefreshableGridView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The shop's categories as PageNavigator.openShopTypeListById opens them: the server's categories
 * in the type bar with the asked one chosen, its goods sorted by the chosen sort (tapping the
 * active sort again asks nothing), and another category's goods once it is tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTypeListActivityTest {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    private static String names(GridView grid) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            names.append(((ShopGoodsInfoBean) grid.getAdapter().getItem(i)).getGoodsName()).append(';');
        }
        return names.toString();
    }

    @Test
    public void aCategorysGoodsAreShownInTheChosenSort() throws Exception {
        final AppServer server = AppRig.server();
        LoginCacheUserBean user = new LoginCacheUserBean();
        user.setProjectId("101");
        UserCache.setUser(user);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openShopTypeListById(caller, "12");
        final ShopTypeListActivity types = Robolectric.buildActivity(ShopTypeListActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        AppRig.await(() -> types.findViewById(R.id.goods_grid_view) != null
                && names(((RefreshableGridView) types.findViewById(R.id.goods_grid_view)).getRefreshableView()).length() > 0);
        final GridView grid = ((RefreshableGridView) types.findViewById(R.id.goods_grid_view)).getRefreshableView();
        RecyclerView bar = types.findViewById(R.id.type_rv);
        assertEquals(2, bar.getAdapter().getItemCount());

        int asked = server.posted(ShopLoginEndpoints.GOODS_BY_SORT).size();
        types.findViewById(R.id.filter_soldmost).performClick();
        AppRig.await(() -> true);
        assertEquals(asked, server.posted(ShopLoginEndpoints.GOODS_BY_SORT).size());

        types.findViewById(R.id.filter_price).performClick();
        AppRig.await(() -> names(grid).equals("酸奶 200g×6;纯牛奶 250ml×12;"));
        types.findViewById(R.id.filter_price).performClick();
        AppRig.await(() -> names(grid).equals("纯牛奶 250ml×12;酸奶 200g×6;"));

        bar.measure(1080, 200);
        bar.layout(0, 0, 1080, 200);
        TextView first = bar.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.type_tv2);
        assertEquals("粮油", first.getText().toString());
        first.performClick();
        AppRig.await(() -> names(grid).equals("花生油 5L;有机大米 5kg;"));
        assertEquals("11", server.posted(ShopLoginEndpoints.GOODS_BY_SORT).get(server.posted(ShopLoginEndpoints.GOODS_BY_SORT).size() - 1)
                .get("revealCategoryId").getAsString());
    }
}
