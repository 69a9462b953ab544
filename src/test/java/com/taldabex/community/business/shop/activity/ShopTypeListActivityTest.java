package com.taldabex.community.business.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.taldabex.community.ReadingOrder.assertReadsAcross;
import static com.taldabex.community.ReadingOrder.assertReadsDown;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.ReadingOrder;
import com.taldabex.community.SignedIn;
import com.taldabex.community.StartTest;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.shop.bean.ShopGoodsInfoBean;
import com.taldabex.community.global.business.webview.activity.WebActivity;
import com.taldabex.community.property.ProjectPropertyManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineEndpoints;
import com.taldabex.community.server.ShopLoginEndpoints;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.uicomp.widget.refreshable.RefreshableGridView;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The shop's categories as PageNavigator.openShopTypeListById opens them: the server's categories
 * in the type bar with the asked one chosen, its goods sorted by the chosen sort (tapping the
 * active sort again asks nothing), and another category's goods once it is tapped; each goods reads
 * picture, name, then its price and sales on one line (in a project's list style: name, then price,
 * sales and the cart button on one line).
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTypeListActivityTest {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
        ProjectPropertyManager.getInstance().loadLocalProperties(); // a project's list style is not the next test's
    }

    /** The goods' cell or row (the list's child) that shows the name. */
    private static View item(View list, String name) {
        View item = AppRig.withText(list, name);
        while (!(item.getParent() instanceof android.widget.AbsListView)) {
            item = (View) item.getParent();
        }
        return item;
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
        AppRig.settle();
        View cell = item(grid, "纯牛奶 250ml×12");
        assertReadsDown(cell.findViewById(R.id.goods_item_pic), cell.findViewById(R.id.goods_item_name), cell.findViewById(R.id.goods_item_price));
        assertReadsAcross(cell.findViewById(R.id.goods_item_price), cell.findViewById(R.id.goods_item_sold_num));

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

    /** The start's member opens the categories: 服务到家 lists the project's life services, and a tap opens its page. */
    @Test
    public void theProjectsLifeServicesShowAndOpen() throws Exception {
        StartTest.seed(AppRig.server());
        AppRig.await(SignedIn.throughLoginScreen(StartTest.MOBILE, StartTest.PASSWORD, "p320501")::isFinishing);
        Activity main = MineRig.mainTabs();
        PageNavigator.openShopTypeList(main);
        final ShopTypeListActivity types = AppRig.next(main, ShopTypeListActivity.class);
        final RecyclerView bar = types.findViewById(R.id.type_rv);
        AppRig.await(() -> bar.getAdapter().getItemCount() == 3);
        AppRig.settle();
        ReadingOrder.laidOut(bar);
        // the bar's back and the type bar's arrow carry their words
        assertTrue(AppRig.shows((View) types.findViewById(R.id.back_btn).getParent(), "返回"));
        assertTrue(AppRig.shows((View) types.findViewById(R.id.type_show_iv).getParent(), "展开"));
        // with nothing to scroll, neither 回到顶部 (nor its word) nor the phone button shows: only once the code shows them
        View up = types.findViewById(R.id.scroll_top_iv);
        assertFalse(up.isShown() || AppRig.withText((View) up.getParent(), "回到顶部").getWidth() > 0);
        assertFalse(types.findViewById(R.id.phone_iv).isShown());
        TextView services = bar.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.type_tv2);
        assertEquals("服务到家", services.getText().toString());
        services.performClick();
        final RecyclerView grid = types.findViewById(R.id.service_list);
        AppRig.await(() -> AppRig.shows(grid, "家政保洁") && AppRig.shows(grid, "家电维修"));
        shadowOf(types).clearNextStartedActivities();
        ((View) AppRig.withText(grid, "家电维修").getParent()).performClick();
        WebActivity page = AppRig.next(types, WebActivity.class);
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl().contains("/life/2"));
    }

    /** A project whose goods list in rows (its GOODS_LIST_STYLE 0): a row reads the name, then the price, sales and the cart button on one line. */
    @Test
    public void aProjectsListStyleRowReadsInOrder() throws Exception {
        AppServer server = AppRig.server();
        server.addCity("320500", "苏州", "suzhou");
        server.addProject("p3206", "列表花园", "320500");
        MineEndpoints.of(server).addProjectProperty("p3206", "GOODS_LIST_STYLE", "0", "商品列表样式", "");
        AppRig.await(SignedIn.throughLoginScreen("13923003206", "钱六", "pw123456", "p3206")::isFinishing);
        Activity main = MineRig.mainTabs(); // which loads the project's properties
        AppRig.settle();
        PageNavigator.openShopTypeListById(main, "12");
        final ShopTypeListActivity types = AppRig.next(main, ShopTypeListActivity.class);
        final ListView list = ((RefreshableListView) types.findViewById(R.id.goods_list_view)).getRefreshableView();
        AppRig.await(() -> AppRig.shows(list, "酸奶 200g×6"));
        AppRig.settle();
        View row = item(list, "酸奶 200g×6");
        assertReadsDown(row.findViewById(R.id.shop_goods_name), row.findViewById(R.id.shop_goods_price));
        assertReadsAcross(row.findViewById(R.id.shop_goods_price), row.findViewById(R.id.shop_goods_cellCount), row.findViewById(R.id.shop_goods_addCart));
    }
}
