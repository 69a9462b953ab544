/*
 * Walks the address editor through creating an address. It fills name and mobile, answers the area
 * picker's launch with a hand-built result instead of running the picker, and shows that the
 * confirm button waits for the detail text. It then presses confirm and checks both the body the
 * fake server recorded for ADD and the result handed back to the caller.
 */
package com.taldabex.community.business.mine.address.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.activity.BrickSelectProjectActivity;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.business.mine.address.bean.SelectedAddressBean;
import com.taldabex.community.business.mine.address.enums.AddressEnums;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineAddressEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A new delivery address (opened as the addressee list opens it): the name, mobile, picked area and
 * detail reach the server, and the saved address comes back to the caller; without the detail the
 * confirm stays disabled.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressEditActivityTest {

    /**
     * Runs after the test even on failure, so the signed-in member does not leak into other tests.
     */
    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void aNewAddressIsSavedOnTheServer() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001301", "褚四", "1301");

        // No existing address is passed (null), so the editor starts with empty fields that the
        // test fills below.
        final AddressEditActivity edit = MineRig.open(AddressEditActivity.class,
                host -> PageNavigator.openAddressEditForResultRequest(host, null, 0, false, 1));
        ((EditText) edit.findViewById(R.id.address_name)).setText("褚四");
        ((EditText) edit.findViewById(R.id.address_phone)).setText("13800001301");

        // The area comes back from the area picker.
        shadowOf(edit).clearNextStartedActivities();
        // Tapping the area row must launch BrickSelectProjectActivity; the launch is captured
        // instead of run.
        edit.findViewById(R.id.select_address_area_label_new).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(BrickSelectProjectActivity.class.getName(), pick.getComponent().getClassName());
        // An AREA-type bean with province 310000, city 310100 and district 310104 stands for what
        // the picker returns under the key address_data_key.
        SelectedAddressBean area = new SelectedAddressBean(AddressEnums.SelectedProjectType.AREA);
        area.setProvinceId("310000");
        area.setProvinceName("上海");
        area.setCityId("310100");
        area.setCityName("上海市");
        area.setAreaId("310104");
        area.setAreaName("徐汇区");
        // receiveResult delivers the bean to the editor as if the picker had finished with
        // RESULT_OK.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("address_data_key", area));

        // Without the detail the address is not complete.
        assertFalse(edit.findViewById(R.id.address_confirm_btn).isEnabled());
        ((EditText) edit.findViewById(R.id.address_edit_content)).setText("天钥桥路5号201");
        // Name, mobile, area and detail are now all set, which is what enables the button.
        assertTrue(edit.findViewById(R.id.address_confirm_btn).isEnabled());

        edit.findViewById(R.id.address_confirm_btn).performClick();
        // Saving goes to the server asynchronously, so the test waits for the page to finish
        // before reading the recorded post.
        AppRig.await(edit::isFinishing);
        List<JsonObject> added = server.posted(MineAddressEndpoints.ADD);
        JsonObject body = added.get(added.size() - 1);
        assertEquals("褚四", body.get("name").getAsString());
        // The district name from the hand-built area bean must reach the server as areaName.
        assertEquals("徐汇区", body.get("areaName").getAsString());
        assertEquals("天钥桥路5号201", body.get("address").getAsString());
        // The editor returns RESULT_OK and the saved address under ADDRESS_DATA_RESULT.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        MineAddresseeBean saved = (MineAddresseeBean) shadowOf(edit).getResultIntent()
                .getSerializableExtra(AddressEditActivity.ADDRESS_DATA_RESULT);
        // The test fixes defaultFlag "1" for the address just added for this member.
        assertEquals("1", saved.getDefaultFlag());
    }
}
