package com.taldabex.community.business.search.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The search, opened as the home page opens it (PageNavigator.openSearch) without a preset
 * keyword: searching with an empty field is refused with a hint and asks nothing of the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private static final String SEARCH_ITEMS = "/api/json/search/searchItems";

    private SearchActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openSearch(host, "");
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SearchActivity.class, next).setup().get();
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
