package com.taldabex.community.business.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.home.fragment.SearchMatchingFragment;
import com.taldabex.community.business.home.fragment.SearchResultFragment;
import com.taldabex.community.global.func.pagectrl.PageHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The home search, opened as PageHelper opens it from a page: the empty box hints the keyword the
 * home board set, or the default text without one; back closes the page; a typed word is matched,
 * then searched in the server's goods, and an empty box without a hint asks for a word.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchActivityTest {

    @After
    public void clearHint() {
        HomeSearchActivity.searchHint = null;
    }

    private HomeSearchActivity open() {
        return AppRig.open(HomeSearchActivity.class, PageHelper::start2HomeSearchActivity);
    }

    @Test
    public void theBoxHintsTheHomeBoardKeywordOrTheDefault() {
        HomeSearchActivity.searchHint = "大米";
        EditText box = open().findViewById(R.id.search_home_EditText);
        assertEquals("大米", box.getHint().toString());
        assertEquals("", box.getText().toString());

        HomeSearchActivity.searchHint = null;
        box = open().findViewById(R.id.search_home_EditText);
        assertEquals("搜索商品或服务", box.getHint().toString());
    }

    @Test
    public void backClosesThePage() {
        HomeSearchActivity activity = open();
        activity.findViewById(R.id.search_home_backButton).performClick();
        assertTrue(activity.isFinishing());
    }

    private static void enter(EditText box) {
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void aWordIsMatchedThenSearchedInTheServersGoodsAndAnEmptyBoxAsksForOne() throws Exception {
        AppRig.server();
        final HomeSearchActivity activity = open();
        final FragmentManager fragments = activity.getSupportFragmentManager();
        EditText box = activity.findViewById(R.id.search_home_EditText);
        enter(box);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        box.setText("大米");
        AppRig.await(() -> fragments.findFragmentById(R.id.search_framelayout) instanceof SearchMatchingFragment);
        enter(box);
        AppRig.await(() -> fragments.findFragmentById(R.id.search_framelayout) instanceof SearchResultFragment);
        ListView goods = activity.findViewById(R.id.search_result_productListView);
        assertEquals(2, goods.getAdapter().getCount());
    }
}
