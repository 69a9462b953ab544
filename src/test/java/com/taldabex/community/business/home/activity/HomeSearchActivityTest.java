package com.taldabex.community.business.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.taldabex.community.R;
import com.taldabex.community.global.func.pagectrl.PageHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home search, opened as PageHelper opens it from a page: the empty box hints the keyword the
 * home board set, or the default text without one; back closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchActivityTest {

    @After
    public void clearHint() {
        HomeSearchActivity.searchHint = null;
    }

    private HomeSearchActivity open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PageHelper.start2HomeSearchActivity(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(HomeSearchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HomeSearchActivity.class, intent).setup().get();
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
}
