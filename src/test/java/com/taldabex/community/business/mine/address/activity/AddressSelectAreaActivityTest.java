/*
 * Exercises the area picker reached from the community picker's own-address link. The test opens
 * BrickSelectProjectActivity, taps the link, captures the for-result intent, and builds
 * AddressSelectAreaActivity from it twice: first with no area dictionary on the server, then after
 * three areas are seeded. The row helper climbs from a shown text to the list row so clicks land
 * on the item view. The area page's result is fed back to the community picker, whose own result
 * is checked for province, city id and district.
 */
package com.taldabex.community.business.mine.address.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.activity.BrickSelectProjectActivity;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.business.mine.address.bean.SelectedAddressBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineAddressEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * An address outside the communities (the community picker's own-address link, as the address
 * editor opens the picker): with no area dictionary the page says so; with one, a province, its
 * city and a district are picked level by level (a tab goes back a level) and go back through the community picker.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressSelectAreaActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    /**
     * MineRig.shown finds the view showing the text; its ancestors are walked until the parent is
     * mine_address_recyclerView, giving the item view that takes the click.
     */
    private static View row(View list, String name) throws Exception {
        View row = MineRig.shown(list, name);
        while (((View) row.getParent()).getId() != R.id.mine_address_recyclerView) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void anAreaIsPickedLevelByLevel() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001561", "卫三", "1561");
        BrickSelectProjectActivity projects = MineRig.open(BrickSelectProjectActivity.class, PageNavigator::selectProjectFromAddress);

        projects.findViewById(R.id.address_tv).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(projects).getNextStartedActivityForResult();
        assertEquals(AddressSelectAreaActivity.class.getName(), asked.intent.getComponent().getClassName());
        // This first page is built while the server has no areas, so its load ends in the
        // network_error toast; the page is not used again.
        Robolectric.buildActivity(AddressSelectAreaActivity.class, asked.intent).setup();
        final String noAreas = RuntimeEnvironment.getApplication().getString(R.string.network_error);
        AppRig.await(() -> noAreas.equals(ShadowToast.getTextOfLatestToast()));

        // Two districts share 广东省 and 深圳市, and 上海市 is both a province and a city, so the top level
        // lists two provinces.
        MineAddressEndpoints.addArea(server, "440000", "广东省", "440300", "深圳市", "440305", "南山区");
        MineAddressEndpoints.addArea(server, "440000", "广东省", "440300", "深圳市", "440304", "福田区");
        MineAddressEndpoints.addArea(server, "310000", "上海市", "310100", "上海市", "310104", "徐汇区");
        AddressSelectAreaActivity area = Robolectric.buildActivity(AddressSelectAreaActivity.class, asked.intent).setup().get();
        View list = area.findViewById(R.id.mine_address_recyclerView);
        // Seeing 上海市 before any tap shows the list starts at the province level.
        MineRig.shown(list, "上海市");
        row(list, "广东省").performClick();
        row(list, "深圳市").performClick();
        // 福田区 after two taps shows the list has reached the district level under 深圳市.
        MineRig.shown(list, "福田区");
        // The province tab goes back a level.
        ((com.google.android.material.tabs.TabLayout) area.findViewById(R.id.mine_address_tabLayout)).getTabAt(0).view.performClick();
        MineRig.shown(list, "上海市");
        row(list, "广东省").performClick();
        row(list, "深圳市").performClick();
        // The third-level tap completes the pick, which finishes the area page with its result.
        row(list, "南山区").performClick();

        assertTrue(area.isFinishing());
        Intent picked = shadowOf(area).getResultIntent();
        // The area page's result intent is handed to the community picker, which passes it on as
        // its own result and finishes.
        shadowOf(projects).receiveResult(asked.intent, Activity.RESULT_OK, picked);
        assertTrue(projects.isFinishing());
        SelectedAddressBean bean = (SelectedAddressBean) shadowOf(projects).getResultIntent().getSerializableExtra("address_data_key");
        assertEquals("广东省", bean.getProvinceName());
        // The city is checked by its id 440300, while the province and district are checked by
        // name.
        assertEquals("440300", bean.getCityId());
        assertEquals("南山区", bean.getAreaName());
    }
}
