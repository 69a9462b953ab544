package com.taldabex.community.business.search.activity;

import static org.junit.Assert.assertEquals;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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
}
