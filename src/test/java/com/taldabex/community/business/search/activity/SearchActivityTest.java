package com.taldabex.community.business.search.activity;

import static org.junit.Assert.assertEquals;
import static com.taldabex.community.ReadingOrder.assertReadsAcross;
import static com.taldabex.community.ReadingOrder.assertReadsDown;
import static com.taldabex.community.ReadingOrder.laidOut;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.StartTest;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The search, opened as the home page opens it (PageNavigator.openSearch) without a preset
 * keyword: searching with an empty field is refused with a hint and asks nothing of the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private static final String SEARCH_ITEMS = "/api/json/search/searchItems";

    /** The home page's keyword is static and outlives the test that loaded the home page. */
    @Before
    public void noPresetKeyword() {
        SearchActivity.searchKeyword = null;
    }

    @After
    public void signOut() {
        MineRig.signOut();
    }

    private SearchActivity open() {
        return AppRig.open(SearchActivity.class, host -> PageNavigator.openSearch(host, ""));
    }

    @Test
    public void anEmptyKeywordIsRefused() throws Exception {
        AppServer server = AppRig.server();
        SearchActivity search = open();
        int before = server.posted(SEARCH_ITEMS).size();
        search.findViewById(R.id.search_bt).performClick();
        AppRig.await(() -> true);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.posted(SEARCH_ITEMS).size());
    }

    /**
     * From the home tab's search: a typed word offers the shop's goods that hold it, and one chosen is found, with its sales
     * (the row reads picture, name, then price and sales);
     * a word that finds nothing leaves no earlier count in the type bar, and after a type's tab its 全部 brings all results back.
     */
    @Test
    public void aTypedWordOffersTheGoodsAndFindsThem() throws Exception {
        StartTest.seed(AppRig.server());
        AppRig.await(SignedIn.throughLoginScreen(StartTest.MOBILE, StartTest.PASSWORD, "p320501")::isFinishing);
        MainActivity main = MineRig.mainTabs();
        main.findViewById(R.id.title_bar_right_search_tv).performClick();
        SearchActivity search = AppRig.next(main, SearchActivity.class);

        EditText input = search.findViewById(R.id.editText);
        input.setText("大");
        input.setText("大米");
        View offered = MineRig.shown(search.findViewById(R.id.rv_keyword), "有机大米 5kg");
        while (!(offered.getParent() instanceof RecyclerView)) {
            offered = (View) offered.getParent();
        }
        offered.performClick();
        TextView name = MineRig.shown(search.findViewById(R.id.rv_result), "有机大米 5kg");
        // the found row's name is on the screen, not below a row as tall as the list
        search.getWindow().getDecorView().requestLayout();
        shadowOf(search.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(name.getGlobalVisibleRect(new Rect()));
        View found = name;
        while (!(found.getParent() instanceof RecyclerView)) {
            found = (View) found.getParent();
        }
        assertNotNull(AppRig.withText(found, sales -> sales.getText().toString().matches("已售\\d+")));
        // the row reads its picture, then its name, then the price with its sales on one line
        laidOut(found); // the window lays the rows out at its width again (MineRig.shown measured the list alone)
        assertReadsAcross(found.findViewById(R.id.iv_icon), name);
        assertReadsDown(name, found.findViewById(R.id.tv_price));
        assertReadsAcross(found.findViewById(R.id.tv_price), found.findViewById(R.id.tv_record));

        View bar = search.findViewById(R.id.rv_selector_h);
        View results = search.findViewById(R.id.rv_result);
        MineRig.shown(bar, "商品 (1)");
        input.setText("无此物");
        search.findViewById(R.id.search_bt).performClick();
        MineRig.shown(bar, "全部 (0)");
        assertNull(AppRig.withText(bar, "商品 (1)"));
        assertTrue(AppRig.shows(results, "暂时没有搜索到相关结果"));

        input.setText("奶");
        search.findViewById(R.id.search_bt).performClick();
        MineRig.shown(bar, "商品 (2)").performClick();
        AppRig.await(() -> AppRig.shows(results, "纯牛奶") && !AppRig.shows(results, "商品 (2)"));
        MineRig.shown(bar, "全部 (2)").performClick();
        MineRig.shown(results, "商品 (2)");
        assertTrue(AppRig.shows(results, "纯牛奶 250ml×12") && AppRig.shows(results, "酸奶 200g×6"));
    }

    /**
     * From the home tab's search: a word's results, then the type bar's arrow opens the grid of its types under the bar
     * (the grey mask below it), and a type chosen there lists that type's results.
     */
    @Test
    public void theTypeGridShowsTheTypesAndListsTheChosenOne() throws Exception {
        StartTest.seed(AppRig.server());
        AppRig.await(SignedIn.throughLoginScreen(StartTest.MOBILE, StartTest.PASSWORD, "p320501")::isFinishing);
        MainActivity main = MineRig.mainTabs();
        main.findViewById(R.id.title_bar_right_search_tv).performClick();
        SearchActivity search = AppRig.next(main, SearchActivity.class);
        ((EditText) search.findViewById(R.id.editText)).setText("奶");
        search.findViewById(R.id.search_bt).performClick();
        View bar = search.findViewById(R.id.rv_selector_h);
        View results = search.findViewById(R.id.rv_result);
        MineRig.shown(results, "商品 (2)");

        search.findViewById(R.id.type_show_iv).performClick();
        shadowOf(search.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing() && AppRig.shows(search.findViewById(R.id.type_root), "全部分类"));
        View grid = popup.getContentView().findViewById(R.id.type_grid);
        AppRig.await(() -> AppRig.shows(grid, "商品 (2)"));
        View goods = AppRig.withText(grid, "商品 (2)");
        Rect onScreen = new Rect();
        assertTrue(goods.getGlobalVisibleRect(onScreen) && onScreen.height() > 0);
        assertTrue(AppRig.shows(grid, "全部 (2)") && AppRig.shows(grid, "其他 (0)"));

        goods.performClick();
        AppRig.await(() -> AppRig.shows(results, "纯牛奶") && !AppRig.shows(results, "商品 (2)"));
        assertTrue(AppRig.shows(results, "酸奶 200g×6"));
        assertTrue(!popup.isShowing() && ((CheckBox) MineRig.shown(bar, "商品 (2)")).isChecked());
    }

    /** From the home tab's search: a type of the bar tapped twice quickly (the second tap before the bar is laid out again) lists that type's results. */
    @Test
    public void aQuickSecondTapOnATypeKeepsItsResults() throws Exception {
        StartTest.seed(AppRig.server());
        AppRig.await(SignedIn.throughLoginScreen(StartTest.MOBILE, StartTest.PASSWORD, "p320501")::isFinishing);
        MainActivity main = MineRig.mainTabs();
        main.findViewById(R.id.title_bar_right_search_tv).performClick();
        SearchActivity search = AppRig.next(main, SearchActivity.class);
        ((EditText) search.findViewById(R.id.editText)).setText("奶");
        search.findViewById(R.id.search_bt).performClick();
        View bar = search.findViewById(R.id.rv_selector_h);
        View results = search.findViewById(R.id.rv_result);
        View goods = MineRig.shown(bar, "商品 (2)");
        goods.performClick();
        goods.performClick();
        AppRig.await(() -> AppRig.shows(results, "纯牛奶") && !AppRig.shows(results, "商品 (2)"));
        assertTrue(((CheckBox) MineRig.shown(bar, "商品 (2)")).isChecked());
    }
}
